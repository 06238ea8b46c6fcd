// Stand-in for Essentials' Worth: prices from worth.yml, "worth.<material>: price" or, by data
// value, "worth.<material>.<data>: price" (material names in lower case, e.g. worth.coal_ore).
package com.earth2me.essentials;

import java.io.File;
import java.math.BigDecimal;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Worth {
    private final YamlConfiguration config;

    public Worth(File file) {
        config = YamlConfiguration.loadConfiguration(file);
    }

    /** Null when the item has no price. */
    public BigDecimal getPrice(ItemStack stack) {
        String path = "worth." + stack.getType().name().toLowerCase();
        Object price = config.get(path + "." + stack.getDurability(), config.get(path));
        return price instanceof Number ? new BigDecimal(price.toString()) : null;
    }
}
