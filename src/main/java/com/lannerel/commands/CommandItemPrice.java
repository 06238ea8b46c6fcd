/*
 * Stores sale prices for items in the plugin config, either for all mines or for one mine, and
 * saves the config at once. With two arguments after the subcommand the price applies to all
 * mines; with three, the first names a mine. The confirmation reads the price back through
 * getPrice rather than repeating the input.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandItemPrice extends CustomCommand {

  @SuppressWarnings("deprecation")
  public void onCommand(final MinePlugin pl, final Player p, final String[] args) {
    if (args.length == 3) {
      String item = args[1];
      String cost = args[2];
      try {
        ItemStack i = pl.toItemStack(item);
        // If the cost fails isNumber, the command does nothing and sends no message.
        if (pl.isNumber(cost)) {
          double price = Double.parseDouble(cost);
          // The key joins the type name and durability: an item of type STONE with durability 0 at
          // cost "2.5" sets prices.STONE:0 to 2.5.
          pl.getConfig().set("prices." + i.getType().toString() + ":" + i.getDurability(), price);
          pl.saveConfig();
          p.sendMessage(pl.getPrefix() + "Price for '" + pl.getItemName(i) + "' set to '"
              + pl.getPrice(null, i.getType(), i.getDurability()) + "'!");
        }
      } catch (Exception e) {
        p.sendMessage(pl.getErrorPrefix() + e.getMessage());
      }
    } else if (args.length == 4) {
      String mineName = args[1];
      String item = args[2];
      String cost = args[3];
      if (pl.exists(mineName)) {
        Mine mine = pl.getMine(mineName);
        try {
          ItemStack i = pl.toItemStack(item);
          if (pl.isNumber(cost)) {
            double price = Double.parseDouble(cost);
            // Prices for one mine are stored under prices.mines followed by mine.name, so the key
            // uses the stored name.
            pl.getConfig().set(
                "prices.mines." + mine.name + "." + i.getType().toString() + ":"
                    + i.getDurability(), price);
            pl.saveConfig();
            p.sendMessage(pl.getPrefix() + "Price for '" + pl.getItemName(i) + "' set to '"
                + pl.getPrice(mine, i.getType(), i.getDurability()) + "' for mine '" + mine.name
                + "'!");
          }
        } catch (Exception e) {
          p.sendMessage(pl.getErrorPrefix() + e.getMessage());
        }
      } else {
        p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
      }
    } else {
      p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setItemPrice"
          + ChatColor.GOLD + " [itemname] [cost]");
      p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "setItemPrice"
          + ChatColor.GOLD + " [minename] [itemname] [cost]");
    }
  }

  @SuppressWarnings("deprecation")
  public ArrayList<String> onTabComplete(final MinePlugin pl, final ArrayList<String> list,
      final String[] args) {
    // The second argument may be a mine name or an item, so both are offered. Mine names match
    // with case; materials match ignoring case and are suggested in lower case.
    if (args.length == 2) {
      for (Mine mine : pl.mines)
        if (mine.name.startsWith(args[1])) {
          list.add(mine.name);
        }
      for (Material mat : Material.values()) {
        if (mat.toString().toLowerCase().startsWith(args[1].toLowerCase())) {
          list.add(mat.toString().toLowerCase());
        }
      }
    }
    // The third argument is a cost in the two-argument form or an item in the mine form, so both
    // "0" and materials are suggested.
    if (args.length == 3) {
      if ("0".startsWith(args[2])) {
        list.add("0");
      }
      for (Material mat : Material.values()) {
        if (mat.toString().toLowerCase().startsWith(args[2].toLowerCase())) {
          list.add(mat.toString().toLowerCase());
        }
      }
    }
    if (args.length == 4) {
      if ("0".startsWith(args[3])) {
        list.add("0");
      }
    }
    return list;
  }

}
