/*
 * Handles the addEntry subcommand in two steps. With only an entry given, it checks that the entry
 * text parses and then sends a clickable list of mines. With a mine name and an entry, it parses
 * the entry and adds its material, percentage and id to that mine's pattern. Any exception message
 * from parsing is shown to the player as an error. Tab completion offers mine names first and then
 * materials prefixed with the typed amount.
 */
package com.lannerel.commands;

import com.lannerel.json.FancyText;
import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.mines.Pattern;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class CommandAddEntry extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		// args[0] is the subcommand itself, so a length of 2 means only the entry text was typed.
		if (args.length == 2) {
			try {
				// Validates the entry before offering the mine selection
				Pattern.Entry.fromString(args[1]);

				FancyText f = FancyText.n().setColor(ChatColor.GOLD)
						.addText("Select A Mine> ").setHoverText("Select A Mine");

				for (Mine mine : plugin.mines) {
					// Clicking a name runs "mine addEntry <mine> <entry>", which takes the
					// three-argument branch below; a trailing ", " follows every name, including
					// the last.
					f.setColor(ChatColor.YELLOW).addRunCommandText(mine.name, "mine addEntry " + mine.name + " " + args[1]).addText(", ");
				}

				f.send(player);
			} catch (Exception e) {
				player.sendMessage(plugin.getErrorPrefix() + e.getMessage());
			}
		} else if (args.length == 3) {
			String name = args[1];

			if (plugin.exists(name)) {
				Mine mine = plugin.getMine(name);

				try {
					Pattern.Entry e = Pattern.Entry.fromString(args[2]);

					mine.pat.add(e.b, e.per, e.id);

					player.sendMessage(plugin.getPrefix() + "Entry " + e.toString() + " Added To Mine '" + mine.name + "'!");
				} catch (Exception e) {
					player.sendMessage(plugin.getErrorPrefix() + e.getMessage());
				}
			} else
				player.sendMessage(plugin.getErrorPrefix() + "Mine Doesnt Exists!");
		} else {
			FancyText.n()
				.setHoverText("Click To Paste Down Below")
				.setCommandSuggestText("mine addEntry [%Material]")
				.addBukkitText(plugin.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "addEntry" + ChatColor.GOLD + " [%Material]")
				.send(player);
		}
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Mine mine : plugin.mines) {
				if (mine.name.startsWith(args[1])) 
					list.add(mine.name);
			}
			return list;
		} else if (args.length == 3) {
			String[] data;

			// Example: "50%sto" splits into {"50", "sto"}, giving suggestions such as "50%stone";
			// text without a percent sign is treated as amount "1" with the whole text as the
			// material.
			if (args[2].contains("%"))
				data = args[2].split("%");
			else
				data = new String[] { "1", args[2] };

			// "50%" splits into just {"50"} because trailing empty parts are dropped, so the
			// material is empty and every material matches.
			String material = data.length == 2 ? data[1] : "";

			// A colon means a data value is being typed, so no material suggestions are added.
			if (!material.contains(":")) {
				for (Material mat : Material.values())  {
					if (mat.toString().toLowerCase().startsWith(material.toLowerCase()))
						list.add(data[0] + "%" + mat.toString().toLowerCase());
				}
			}
		}
		
		return list;
	}
}
