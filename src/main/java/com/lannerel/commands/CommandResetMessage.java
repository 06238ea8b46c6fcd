/*
 * Implements setResetMessage: stores the text after the mine name as that mine's reset message and
 * shows a preview; tab completion offers mine names and then "none".
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandResetMessage extends CustomCommand {

	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length >= 3) {
			String name = args[1];
			if(pl.exists(name)) {
				Mine mine = pl.getMine(name);
				String message = "";
				// Arguments from index 2 on are joined with single spaces and the trailing space
				// is cut, so "&PRISONNAME was reset" arrives as three arguments and is stored as
				// one string.
				for(int i = 2; i < args.length; i++) {
					message = message + args[i] + " ";
				}
				if(!message.equalsIgnoreCase("")) {
					message = message.substring(0, message.length() - 1);
				}
				mine.resetMessage = message;
				// Only the preview swaps in the mine name and then turns & into §; replacing
				// &PRISONNAME first keeps it from becoming §PRISONNAME.
				p.sendMessage(pl.getPrefix() + "Mine " + mine.name + " Reset Message Spawn Set to " + message.replace("&PRISONNAME", mine.name).replace("&", "§"));
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setResetMessage" + ChatColor.GOLD + " [name] [none or message]");
		}
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if(args.length == 2) {
			for(Mine mine : pl.mines) {
				if(mine.name.startsWith(args[1])) {
					list.add(mine.name);
				}
			}
		}
		if(args.length == 3) {
			if("none".startsWith(args[2])) {
				list.add("none");
			}
		}
		return list;
	}
}
