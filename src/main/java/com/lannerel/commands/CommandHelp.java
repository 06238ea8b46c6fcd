/*
 * Shows paged help for the /mine commands. It sends a header line with the page number, up to six
 * command lines for pages 0 through 4, and a clickable "Next Page>" link that runs "mine help
 * <page+1>". Each command line suggests the full command text when clicked and shows its
 * description on hover, with the subcommand word in yellow and its arguments in gold. Page 0 is
 * shown when no page argument is given.
 */
package com.lannerel.commands;

import com.lannerel.json.FancyText;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandHelp extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		ChatColor gold = ChatColor.GOLD, yellow = ChatColor.YELLOW;

		// Pages are counted from 0 and maxpages is the last index, so there are five pages and the
		// header reads "Page 0 / 4" at the start.
		int page = 0, maxpages = 4;

		if (args.length == 2) {
			if (!plugin.isNumber(args[1])) {
				player.sendMessage(plugin.getErrorPrefix() + "Page Number Must Be a Number!");
				return;
			}

			// The text is parsed as a double and cast, which drops any fractional part, so "2.7"
			// shows page 2.
			page = (int) Double.parseDouble(args[1]);
		}

		FancyText.n().setColor(gold).addText(" --- [").setColor(yellow).addHoverText("Help", "Prison Mine Help").setColor(gold).addText(" - ")
				.setColor(yellow).addText("Page " + page).setColor(gold).addText(" / ").setColor(yellow).addText(" " + maxpages).setColor(gold)
				.addText(" ] ---").send(player);

		// Pages outside 0 to 4 fall to the default case, which still prints the header before the
		// error.
		switch (page) {
		case 0:
			sendCommandHelp(player, "options list", "List All Prison Mine Plugin's Options");
			sendCommandHelp(player, "options [flag] info", "Shows Flag Information");
			sendCommandHelp(player, "options [flag] [value]", "Sets a Flag's Value");
			sendCommandHelp(player, "options [mineName] list", "Lists All Mines Options");
			sendCommandHelp(player, "options [mineName] [flag] info", "Shows Flag Information For That Mine");
			sendCommandHelp(player, "options [mineName] [flag] [value]", "Sets a Flag's Value For That Mine");
			break;

		case 1:
			sendCommandHelp(player, "list", "List All The Mines");
			sendCommandHelp(player, "info [mineName]", "Shows Mine's Info");
			sendCommandHelp(player, "create [mineName]", "Create A Mine");
			sendCommandHelp(player, "remove [mineName]", "Remove A Mine");
			sendCommandHelp(player, "setBounds [mineName]", "Sets The Mines Bounds Based Off Your World Edit Selection");
			sendCommandHelp(player, "setRegionBounds [mineName]", "Sets The Mines Region Bounds Based Off Your World Edit Slection");
			break;

		case 2:
			sendCommandHelp(player, "addEntry [mineName] [%Material]", "Add Entry/Block To A Mine! Ex: /mine addEntry Test 50%Stone");
			sendCommandHelp(player, "listEntries [mineName]", "Lists All Mines Entries");
			sendCommandHelp(player, "setResetTime [mineName] [minutes]", "Sets Mine's Reset Time");
			sendCommandHelp(player, "setResetSpawn [mineName]", "Set's The Mine's Reset Spawn");
			sendCommandHelp(player, "import [mineName] [format/pluginName]", "Import A Mine From Another Plugin");
			sendCommandHelp(player, "setResetMessage [mineName] [message...]", "Sets The Mine's Reset Message, Set To 'none' For No Message");
			break;

		case 3:
			sendCommandHelp(player, "setParent [mineName] [parentMineName]", "Pass Down Information From Parent Mine To Child Mine");
			sendCommandHelp(player, "reset [mineName]", "Reset Mine Blocks");
			sendCommandHelp(player, "menu [mineName]", "Open's Mine's Shop");
			sendCommandHelp(player, "cmds add [command...]", "Add A Command To The Sign Your Looking At");
			sendCommandHelp(player, "cmds remove", "Remove Commmand From Sign Your Looking At");
			sendCommandHelp(player, "setItemPrice [itemName] [price]", "Sets The Item Price For That Item");
			break;

		case 4:
			sendCommandHelp(player, "setItemPrice [mineName] [itemName] [price]", "Sets The Item Price For That Item For That Mine");
			sendCommandHelp(player, "addSubItem [itemName] [sub-itemName]", "Add Sub-Item To Item For Adding Items To Shop");
			sendCommandHelp(player, "listSubItems [itemName]", "List's All Sub-Items For That Item");
			sendCommandHelp(player, "removeSubItem [itemName] [sub-itemID]", "Remove Sub-Item From Item");
			break;

		default:
			player.sendMessage(plugin.getErrorPrefix() + "Unknown Page!");
			break;
		}

		// No link appears on page 4 or above; a negative page still gets one, so page -1 links to
		// page 0.
		if (page + 1 <= maxpages) {
			FancyText.n().setRunCommand("mine help " + (page + 1)).setColor(gold).addHoverText("Next Page>", "Click To Go To Nexted Page!").send(player);
		}
	}

	/**
	 * Splits the command at its first space, so the first word is shown in yellow and the rest in
	 * gold.
	 */
	private void sendCommandHelp(Player player, String command, String info) {
		ChatColor gold = ChatColor.GOLD, yellow = ChatColor.YELLOW;

		String[] parts;

		// Example: "options [flag] info" becomes "options - [flag] info", which splits into
		// {"options", "[flag] info"}. A single-word command gets an empty second part.
		if (command.contains(" "))
			parts = command.replaceFirst(" ", " - ").split(" - ");
		else
			parts = new String[] { command, "" };

		// The whole line suggests "mine <command>" when clicked, not only the highlighted word.
		FancyText.n().setColor(gold).setCommandSuggestText("mine " + command).setHoverText(info).addText("/mine ").setColor(yellow)
				.addText(parts[0] + " ").setColor(gold).addText(parts[1]).send(player);
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		// The list comes back unchanged, so help pages are never suggested.
		return list;
	}
}
