/*
 * Sets how many minutes a mine waits between resets, and tab-completes mine names for the second
 * argument.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandResetTime extends CustomCommand {

	@Override
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if (args.length == 3) {
			String name = args[1];
			if (pl.exists(name)) {
				Mine mine = pl.getMine(name);

				if (pl.isNumber(args[2])) {
					// The value is parsed as a double and truncated toward zero, so "7.9" stores 7
					// and "0.5" stores 0, which Mine.isSetUp then reports as invalid.
					int i = (int) Double.parseDouble(args[2]);
					mine.resettime = i;
					p.sendMessage(pl.getPrefix() + "ResetTime set to " + i + " minutes!");
				} else {
					p.sendMessage(pl.getErrorPrefix() + "ResetTime must be a number!");
				}

			} else {
				p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setResetTime" + ChatColor.GOLD + " [name]" + " [minutes]");
		}
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Mine mine : pl.mines) {
				// Case-sensitive prefix match against each mine name.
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
