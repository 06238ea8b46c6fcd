/*
 * Creates a Mine with the given name and appends it to plugin.mines unless plugin.exists reports
 * one already. Tab completion offers nothing.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandCreate extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		if (args.length == 2) {
			String name = args[1];

			// This check keeps a second mine with the same name out of the list.
			if (!plugin.exists(name)) {
				Mine mine = new Mine(name);
				plugin.mines.add(mine);
				player.sendMessage(plugin.getPrefix() + "Mine Created!");
			} else {
				player.sendMessage(plugin.getErrorPrefix() + "Mine Exists!");
			}
		} else {
			player.sendMessage(plugin.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "create" + ChatColor.GOLD + " [name]");
		}
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		return list;
	}
}
