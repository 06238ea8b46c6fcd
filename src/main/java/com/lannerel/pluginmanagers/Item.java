/*
 * Stores a material and a durability value so that an item type can be converted from an ItemStack
 * and back into a one-item stack.
 */
package com.lannerel.pluginmanagers;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Item {
    private short data = 0;
    private Material mat = Material.AIR;

    public Item(Material mat, short data) {
        this.mat = mat;
        this.data = data;
    }

    public static Item toItem(ItemStack stack) {
        return new Item(stack.getType(), stack.getDurability());
    }

    public ItemStack toStack() {
        return new ItemStack(this.mat, 1, this.data);
    }
}
