/*
 * Implements setRegionBounds: stores the player's current WorldEdit selection as the named mine's
 * region bounds, replacing any earlier value; tab completion offers mine names by case-sensitive
 * prefix.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.mines.Rect;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CommandRegionBounds extends CustomCommand {
	
	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 2) {
			String name = args[1];
			if(pl.exists(name)) {
				Mine mine = pl.getMine(name);
				Selection sel = pl.getWorldEditSelection(p);
				// A null selection is reported as an error and leaves the mine unchanged.
				if(sel != null) {
					Location max = sel.getMaximumPoint();
					Location min = sel.getMinimumPoint();
					// The Rect is built from the selection's minimum and maximum corners, in that
					// order.
					mine.regionbounds = new Rect(min, max);
					p.sendMessage(pl.getPrefix() + "Mine Region Bounds Set!");
				} else {
					p.sendMessage(pl.getErrorPrefix() + "Make WorldEdit selection first!");
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setRegionBounds" + ChatColor.GOLD + " [name]");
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
