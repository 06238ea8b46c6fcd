/*
 * Implements setParent: copies one mine's pattern and reset time onto another and clears its reset
 * message, after checking that both names exist and differ; tab completion offers mine names.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandParent extends CustomCommand {
	
	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 3) {
			String name = args[1];
			String pname = args[2];
			if(pl.exists(name)) {
				if(pl.exists(pname)) {
					// The case-insensitive check stops a mine from being its own parent even when
					// the two names differ only in case.
					if(!name.equalsIgnoreCase(pname)) {
						Mine mine = pl.getMine(name);
						Mine pmine = pl.getMine(pname);
						
						// The child gets pmine.pat.clone() rather than the parent's own reference,
						// and its reset message is set to "none" instead of the parent's.
						mine.pat = pmine.pat.clone();
						mine.resetMessage = "none";
						mine.resettime = pmine.resettime;
						
						p.sendMessage(pl.getPrefix() + "Parent Mine passed down Entry info, ResetTime, and Set Message To 'none'!");
					} else {
						p.sendMessage(pl.getErrorPrefix() + "Mine parent cant be itself!");
					}
				} else {
					p.sendMessage(pl.getErrorPrefix() + "Parent Mine Doesnt Exists!");
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setParent" + ChatColor.GOLD + " [name] [parentname]");
		}
		return;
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
			for(Mine mine : pl.mines) {
				// The mine already typed as the first argument is left out.
				if(mine.name.startsWith(args[2]) && !args[1].equalsIgnoreCase(mine.name))
					list.add(mine.name);
			}
			return list;
		}
		return list;
	}

}
