/*
 * Rebuilds a mine's pattern by merging entries that share a material and id. Their percentages are
 * summed per key, and each sum is divided by the grand total, so the new shares add up to one. The
 * merged pattern replaces the old one in a single assignment. A mine with no entries ends up with
 * an empty pattern.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.mines.Pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandCleanUp extends CustomCommand {

	@Override
	public void onCommand(MinePlugin plugin, Player player, String[] args) {
		if (args.length == 2) {
			Mine mine = plugin.getMine(args[1]);

			if (mine != null) {
				List<Pattern.Entry> entries = mine.pat.getEntries();

				HashMap<String, Double> es = new HashMap<String, Double>();

				double total = 0;

				for (Pattern.Entry e : entries) {
					total += e.per;

					// The "TYPE:id" key is later turned back into an ItemStack by
					// plugin.toItemStack.
					String key = e.b.toString() + ":" + e.id;

					if (!es.containsKey(key)) {
						es.put(key, 0D);
					}

					double amount = es.get(key);

					amount += e.per;

					es.put(key, amount);
				}

				Pattern pat = new Pattern();

				for (String key : es.keySet()) {
					try {
						ItemStack stack = plugin.toItemStack(key);

						// Example: STONE:0 at 30, STONE:0 at 20 and COAL_ORE:0 at 50 give a total
						// of 100, so both STONE:0 and COAL_ORE:0 end up at 0.5.
						double per = es.get(key) / total;

						pat.add(stack.getType(), per, stack.getDurability());
					} catch (Exception e) {	
						// A key that fails to convert is skipped while the others are kept; one
						// message is sent per failing key.
						player.sendMessage(plugin.getErrorPrefix() + "Please Report This error!");
					}
				}

				// Entry order in the new pattern follows HashMap iteration, not the original
				// order.
				mine.pat = pat;

				player.sendMessage(plugin.getPrefix() + "Mine cleanup done!");
			} else
				player.sendMessage(plugin.getErrorPrefix() + "Mine doesnt exist!");
		} else
			player.sendMessage(plugin.getErrorPrefix() + " /mine cleanup " + ChatColor.GOLD + " [name]");
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin plugin, ArrayList<String> list, String[] args) {
		if (args.length == 2) {
			for (Mine mine : plugin.mines)  {
				if (mine.name.startsWith(args[1]))
					list.add(mine.name);
			}
			return list;
		}
		return list;
	}
}
