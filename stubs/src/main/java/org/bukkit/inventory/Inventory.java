// Stand-in for Bukkit's Inventory: a row of slots and the players who have it open.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

public class Inventory {
    private ItemStack[] contents;
    private final String title;
    private final List<Player> viewers = new ArrayList<Player>();

    public Inventory(int size, String title) {
        contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Player> getViewers() {
        return viewers;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        contents[slot] = stack;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = items.clone();
    }

    /** Fills similar stacks up to 64, then empty slots; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = new ItemStack(items[i]);
            // Walks slots in order, so an empty slot before a partial stack fills first, and every
            // type caps at 64; Bukkit tops up partial stacks first, using each item's max stack
            // size.
            for (int slot = 0; slot < contents.length && item.getAmount() > 0; slot++) {
                ItemStack in = contents[slot];
                if (in == null) {
                    ItemStack put = new ItemStack(item);
                    put.setAmount(Math.min(64, item.getAmount()));
                    contents[slot] = put;
                    item.setAmount(item.getAmount() - put.getAmount());
                } else if (in.getType() == item.getType() && in.getDurability() == item.getDurability()
                        && in.getItemMeta().equals(item.getItemMeta()) && in.getAmount() < 64) {
                    int moved = Math.min(64 - in.getAmount(), item.getAmount());
                    in.setAmount(in.getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            if (item.getAmount() > 0) left.put(i, item);
        }
        return left;
    }
}
