/*
 * Implements reset: resets the named mine once it is fully set up, and tab completion offers mine
 * names by case-sensitive prefix.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandReset extends CustomCommand {
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 2) {
			String name = args[1];
			if(pl.exists(name)) {
				Mine mine = pl.getMine(name);
				// isSetUp() returns text; the reset runs only when that text is empty, and any
				// other text is shown to the player as the reason it cannot run.
				if(mine.isSetUp().equalsIgnoreCase("")) {
					mine.reset();
					p.sendMessage(pl.getPrefix() + "Mine " + mine.name + " Reset!");
				} else {
					p.sendMessage(pl.getErrorPrefix() + ChatColor.YELLOW + mine.isSetUp());
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "reset" + ChatColor.GOLD + " [name]");
		}
	}
	
	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if(args.length == 2) {
			for(Mine mine : pl.mines) {
				if(mine.name.startsWith(args[1]))
					list.add(mine.name);
			}
			return list;
		}
		return list;
	}

}
