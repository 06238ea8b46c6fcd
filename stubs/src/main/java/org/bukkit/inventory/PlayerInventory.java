// Stand-in for Bukkit's PlayerInventory: 36 slots; the item in hand is slot 0.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInHand() {
        // Always slot 0; Bukkit uses the selected hotbar slot.
        ItemStack hand = getItem(0);
        return hand == null ? new ItemStack() : hand;
    }

    public void setItemInHand(ItemStack stack) {
        setItem(0, stack);
    }
}
