/*
 * Implements remove: deletes the named mine from the plugin's in-memory mine list, and tab
 * completion offers mine names by case-sensitive prefix.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandRemove extends CustomCommand {
	
	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 2) {
			String name = args[1];
			if(pl.exists(name)) {
				// exists is checked first, so getMine is only reached for a name that was found,
				// and the Mine object it returns is what gets removed from pl.mines.
				Mine mine = pl.getMine(name);
				pl.mines.remove(mine);
				p.sendMessage(pl.getPrefix() + "Mine Removed!");
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "remove" + ChatColor.GOLD + " [name]");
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
