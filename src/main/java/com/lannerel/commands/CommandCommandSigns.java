/*
 * Binds a command string to the sign the player is looking at, stored in plugin.commandSigns and
 * keyed by the block's location. The "remove" action deletes that key, and "add" joins the
 * remaining arguments with single spaces. The target block is found by stepping from the eye
 * location along the look direction for at most 25 steps. An action other than add or remove
 * produces no response.
 */
package com.lannerel.commands;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

public class CommandCommandSigns extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		if (args.length >= 2) {
			String action = args[1];

			if (action.equalsIgnoreCase("remove")) {
				Block block = getBlockLookingAt(player, 25);

				if (block != null) {
					if (block.getState() instanceof Sign) {
						plugin.commandSigns.remove(block.getLocation());

						player.sendMessage(plugin.getPrefix() + "Sign command removed!");
					} else
						player.sendMessage(plugin.getErrorPrefix() + "Block Must Be A Sign!");
				} else
					player.sendMessage(plugin.getErrorPrefix() + "No Block In View");
			} else if (action.equalsIgnoreCase("add")) {
				if (args.length >= 3) {
					Block block = getBlockLookingAt(player, 25);

					if (block != null) {
						if (block.getState() instanceof Sign) {
							String command = "";

							// Example: "/mine cmds add warp spawn" gives args {cmds, add, warp,
							// spawn}, which joins to "warp spawn".
							for (int i = 2; i < args.length; i++) {
								command += args[i];

								if (i + 1 < args.length)
									command += " ";
							}

							// Putting at a location that already has a command replaces that
							// command.
							plugin.commandSigns.put(block.getLocation(), command);

							player.sendMessage(plugin.getPrefix() + "Sign command set to: /" + command);
						} else
							player.sendMessage(plugin.getErrorPrefix() + "Block Must Be A Sign!");
					} else
						player.sendMessage(plugin.getErrorPrefix() + "No Block In View");
				} else
					player.sendMessage(plugin.getErrorPrefix() + "/mine cmds add [command...]");
			}
		} else {
			player.sendMessage(plugin.getErrorPrefix() + "/mine cmds remove");
			player.sendMessage(plugin.getErrorPrefix() + "/mine cmds add [command...]");
		}
	}

	/**
	 * Steps one direction-vector length at a time from the eyes and returns the first block that
	 * is not AIR, or null after the given number of steps. Because only AIR is skipped, water or
	 * tall grass also stops the search.
	 */
	private Block getBlockLookingAt(Player player, int distance) {
		Location location = player.getEyeLocation();

		for (int i = 0; i < distance; i++) {
			// The location from getEyeLocation is moved in place by add on each step.
			if (location.getBlock() == null || location.getBlock().getType().equals(Material.AIR))
				location.add(location.getDirection());
			else
				return location.getBlock();
		}

		return null;
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			// An empty typed argument matches both actions.
			if ("remove".startsWith(args[1])) list.add("remove");
			if ("add".startsWith(args[1])) list.add("add");
		}
		return list;
	}
}
