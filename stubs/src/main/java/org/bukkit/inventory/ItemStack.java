// Stand-in for Bukkit's ItemStack. As in Bukkit, equal stacks share type, amount, durability and
// meta, and an empty meta counts as none.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private Material type = Material.AIR;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private MaterialData data;

    public ItemStack() {
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        setItemMeta(stack.meta);
        data = stack.data;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public short getDurability() { return durability; }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: changes show only once set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here, even for AIR; Bukkit gives null for AIR.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null || meta.getLore() == null ? null : meta.clone();
    }

    public MaterialData getData() {
        return data != null ? data : new MaterialData(type, (byte) durability);
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack s = (ItemStack) o;
        return type == s.type && amount == s.amount && durability == s.durability && Objects.equals(meta, s.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + meta.getLore());
    }
}
