/*
 * Stores the player's current location as a mine's reset spawn. When Essentials is loaded and
 * essAutoSetWarp is on, it also saves an Essentials warp named after the mine at that spot. Tab
 * completion offers mine names that match the second argument by prefix and appends them to the
 * list passed in.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.earth2me.essentials.Essentials;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandResetSpawn extends CustomCommand {

	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		// Exactly two arguments are expected, the second being the mine name; any other count
		// prints the usage line.
		if (args.length == 2) {
			String name = args[1];
			if (pl.exists(name)) {
				Mine mine = pl.getMine(name);
				mine.resetLocation = p.getLocation();
				// The Essentials warp is set only when that plugin is loaded and the
				// essAutoSetWarp option is true. The option must hold a Boolean.
				if (Bukkit.getPluginManager().getPlugin("Essentials") != null && pl.options.get(true, "essAutoSetWarp").data) {
					Essentials ess = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
					try {
						ess.getWarps().setWarp(mine.name, p.getLocation());
						p.sendMessage(pl.getPrefix() + "Essentials warp '" + mine.name + "' Set!");
					} catch (Exception e) {
						p.sendMessage(pl.getErrorPrefix() + e.getMessage());
					}
				}
				p.sendMessage(pl.getPrefix() + "Mine " + mine.name + " Reset Spawn Set!");
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setResetSpawn" + ChatColor.GOLD + " [name]");
		}
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Mine mine : pl.mines) {
				if (mine.name.startsWith(args[1])) {
					list.add(mine.name);
				}
			}
			return list;
		} else {
			return list;
		}

	}
}
