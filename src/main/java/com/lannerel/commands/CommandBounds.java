/*
 * Sets a mine's bounds from the player's WorldEdit selection, replacing any earlier bounds with a
 * Rect built from the selection's minimum and maximum corners. The mine must exist and a selection
 * must be present, or an error is sent. Tab completion offers mine names that start with the typed
 * text, case-sensitively.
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

public class CommandBounds extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		if (args.length == 2) {
			String name = args[1];

			if (plugin.exists(name)) {
				Mine mine = plugin.getMine(name);

				Selection sel = plugin.getWorldEditSelection(player);

				if (sel != null) {
					Location max = sel.getMaximumPoint(), min = sel.getMinimumPoint();

					// Rect receives the minimum corner first and the maximum corner second.
					mine.bounds = new Rect(min, max);

					player.sendMessage(plugin.getPrefix() + "Mine Bounds Set!");
				} else {
					player.sendMessage(plugin.getErrorPrefix() + "Make WorldEdit selection first!");
				}
			} else
				player.sendMessage(plugin.getErrorPrefix() + "Mine Doesnt Exists!");
		} else 
			player.sendMessage(plugin.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setBounds" + ChatColor.GOLD + " [name]");
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Mine mine : plugin.mines) {
				if (mine.name.startsWith(args[1]))
					list.add(mine.name);
			}
			return list;
		}
		return list;
	}
}
