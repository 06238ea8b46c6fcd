/*
 * Base type for mine subcommands: onCommand runs with the plugin, the player and the raw argument
 * array, and onTabComplete returns completions.
 */
package com.lannerel.commands;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public abstract class CustomCommand {
	public abstract void onCommand(MinePlugin pl, Player p, String[] args);

	public abstract ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> in, String[] args);
}
