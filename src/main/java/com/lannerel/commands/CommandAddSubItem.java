/*
 * Records one item as a sub-item of another in the plugin config, under
 * "subitems.<TYPE>:<durability>", as a list of "TYPE:durability" strings. The config is saved
 * after each addition. Both names go through plugin.toItemStack, and any exception there is
 * reported with its message. Tab completion lists lower-case material names and leaves out the
 * first item's name when completing the second.
 */
package com.lannerel.commands;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandAddSubItem extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		if (args.length == 3) {
			String item = args[1], subitem = args[2];

			try {
				ItemStack items = plugin.toItemStack(item);
				ItemStack subitems = plugin.toItemStack(subitem);

				// An item counts as itself when the display names match ignoring case and the
				// durabilities are equal, so the same name with a different durability is
				// accepted.
				if (plugin.getItemName(items).equalsIgnoreCase(plugin.getItemName(subitems)) && items.getDurability() == subitems.getDurability())
					player.sendMessage(plugin.getErrorPrefix() + "Cant add itself as a subitem!");
				else {
					// The returned list is extended and written back under the same
					// "TYPE:durability" key that the set call below builds.
					List<String> list = plugin.getMaterialSubItems(items.getType(), items.getDurability());

					String data = subitems.getType() + ":" + subitems.getDurability();

					// Duplicates are found by exact string match on the "TYPE:durability" form
					// built just above.
					if (!list.contains(data)) {
						list.add(data);

						plugin.getConfig().set("subitems." + items.getType().toString() + ":" + items.getDurability(), list);

						plugin.saveConfig();

						player.sendMessage(plugin.getPrefix() + "Added SubItem '" + plugin.getItemName(subitems) + "' to '" + plugin.getItemName(items) + "'!");
					} else
						player.sendMessage(plugin.getErrorPrefix() + "Already added!");
				}
			} catch (Exception e) {
				player.sendMessage(plugin.getErrorPrefix() + e.getMessage());
			}
		} else
			player.sendMessage(plugin.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "addSubItem" + ChatColor.GOLD + " [itemname] [subitemname]");
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Material mat : Material.values()) {
				if (mat.toString().toLowerCase().startsWith(args[1].toLowerCase()))
					list.add(mat.toString().toLowerCase());
			}
			return list;
		} else if (args.length == 3) {
			for (Material mat : Material.values()) {
				// Only a material whose name equals the first argument, ignoring case, is
				// excluded.
				if (mat.toString().toLowerCase().startsWith(args[2].toLowerCase()) && !mat.toString().equalsIgnoreCase(args[1]))
					list.add(mat.toString().toLowerCase());
			}
			return list;
		}
		
		return list;
	}
}
