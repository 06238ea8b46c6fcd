/*
 * Implements removeEntry: deletes one entry, by zero-based index, from a mine's pattern and
 * reports its text; tab completion offers mine names and then valid indices.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandRemoveEntry extends CustomCommand {
	
	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 3) {
			String name = args[1];
			if(pl.exists(name)) {
				Mine mine = pl.getMine(name);
				if(pl.isNumber(args[2])) {
					// The id is parsed as a double and truncated, so "2.7" removes entry 2.
					int i = (int) Double.parseDouble(args[2]);
					// The text is read before removal because afterwards the index would point at
					// another entry; an out-of-range index gives empty text, and the reply then
					// follows pat.remove's result.
					String entry = i >= 0 && i < mine.pat.getEntries().size() ? mine.pat.getEntries().get(i).toString() : "";
					if(mine.pat.remove(i)) {
						p.sendMessage(pl.getPrefix() + "Entry '" + entry + "' removed!");
					} else {
						p.sendMessage(pl.getErrorPrefix() + "Entry couldnt be removed!");
					}
				} else {
					p.sendMessage(pl.getErrorPrefix() + "Entry number must be a number!");
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "removeEntry" + ChatColor.GOLD + " [name] [id]");
		}
	}
	
	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if(args.length == 2) {
			for(Mine mine : pl.mines) {
				if(mine.name.startsWith(args[1]))
					list.add(mine.name);
			}
		}
		if(args.length == 3) {
			Mine mine = pl.getMine(args[1]);
			if(mine != null) {
				for(int i = 0; i < mine.pat.getEntries().size(); i++) {
					// Indices match as text prefixes, so with 12 entries and "1" typed it offers
					// 1, 10 and 11.
					if((i + "").startsWith(args[2]))
						list.add(i + "");
				}
				return list;
			}
			return list;
		}
		return list;
	}

}
