/*
 * Implements removeSubItem: removes one entry from the sub-item list stored for an item type and
 * durability, then writes the shorter list back to the plugin config and saves it. pl.toItemStack
 * turns the item name into a stack whose type and durability select the list; tab completion
 * offers material names and then list indices.
 */
package com.lannerel.commands;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandRemoveSubItem extends CustomCommand {
	
	@Override
	@SuppressWarnings("deprecation")
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		if(args.length == 3) {
			String item = args[1];
			String id = args[2];
			// Any exception from parsing the item name or reading the list is caught and its
			// message sent to the player.
			try {
				ItemStack items = pl.toItemStack(item);
				List<String> list = pl.getMaterialSubItems(items.getType(), items.getDurability());
				if(pl.isNumber(id)) {
					int idn = (int) Double.parseDouble(id);
					if(idn < list.size()) {
						List<ItemStack> stacks = pl.toItemStacks(list);
						ItemStack stack = stacks.get(idn);
						// The sub-item's display name is taken before list.remove so the reply can
						// still name it.
						String name = pl.getItemName(stack);
						list.remove(idn);
						// The key is "subitems." plus the material name, a colon and the
						// durability, for example "subitems.STONE:0".
						pl.getConfig().set("subitems." + items.getType().toString() + ":" + items.getDurability(), list);
						pl.saveConfig();
						p.sendMessage(pl.getPrefix() + "Removed subitem '" + name + "' from '" + pl.getItemName(items) + "'!");
					} else {
						p.sendMessage(pl.getErrorPrefix() + "Unknown subitem id! Got: '" + id + "'!");
					}
				} else {
					p.sendMessage(pl.getErrorPrefix() + "id Must be a number! Got: '" + id + "'!");
				}
			} catch(Exception e) {
				p.sendMessage(pl.getErrorPrefix() + e.getMessage());
			}
		} else {
			p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "removeSubItem" + ChatColor.GOLD + " [itemname] [id]");
		}
	}
	
	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if(args.length == 2) {
			for(Material mat : Material.values()) {
				if(mat.toString().toLowerCase().startsWith(args[1]))
					list.add(mat.toString().toLowerCase());
			}
		}
		if(args.length == 3) {
			try {
				String item = args[1];
				ItemStack items = pl.toItemStack(item);
				List<String> list2 = pl.getMaterialSubItems(items.getType(), items.getDurability());
				// Every index is offered, with no filtering on the typed text.
				for(int i = 0; i < list2.size(); i++) {
					list.add(i + "");
				}
				return list;
			} catch(Exception e) {
				return list;
			}
		}
		return list;
	}

}
