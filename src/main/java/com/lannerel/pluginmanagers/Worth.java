/*
 * Reads and writes item prices in the plugin config, keyed as "MATERIAL:durability". Per-mine
 * prices live under "prices.mines.<mine>." and global ones under "prices.". getItemPrice tries the
 * mine price, then the global price, then the Essentials worth list, and returns 0.0 when none of
 * them gives a price.
 */
package com.lannerel.pluginmanagers;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.earth2me.essentials.Essentials;

import java.math.BigDecimal;

import org.bukkit.inventory.ItemStack;

public class Worth {
    private MinePlugin pl = MinePlugin.getInstance();

    public double getItemPrice(Mine mine, Item item) {
        double price;
        ItemStack i = item.toStack();
        String name = i.getType().toString() + ":" + i.getDurability();
        // A mine's own price comes first, then the global one.
        if (mine != null && this.pl.getConfig().contains("prices.mines." + mine.name + "." + name) && (price = this.pl.getConfig().getDouble("prices.mines." + mine.name + "." + name)) != 0.0) {
            return price;
        }
        // A stored 0.0 counts as missing at both levels, so a mine price of 0 falls through to the
        // global price.
        if (this.pl.getConfig().contains("prices." + name) && (price = this.pl.getConfig().getDouble("prices." + name)) != 0.0) {
            return price;
        }
        // Essentials is used only when it is loaded and the global defaultItemWorthPlugin option
        // equals "Essentials", ignoring case.
        if (Plugins.isEssentialsEnabled() && this.pl.options.get("", "defaultItemWorthPlugin").data.equalsIgnoreCase("Essentials")) {
            Essentials ess = Plugins.getEssentials();
            com.earth2me.essentials.Worth worth = ess.getWorth();
            BigDecimal p = worth.getPrice(item.toStack());
            if (p != null) {
                return p.doubleValue();
            }
        }
        return 0.0;
    }

    public void setItemPrice(Mine mine, Item item, double price) {
        ItemStack i = item.toStack();
        String name = i.getType().toString() + ":" + i.getDurability();
        if (mine == null) {
            this.pl.getConfig().set("prices." + name, price);
        } else {
            this.pl.getConfig().set("prices.mines." + mine.name + "." + name, price);
        }
        // Unlike Options.save, this writes the config to disk on every call.
        this.pl.saveConfig();
    }
}
