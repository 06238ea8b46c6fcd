// Stand-in for Vault's Items: looks items up from Material by name ("Coal Ore"), alias ("coalore",
// "coal_ore"), legacy id ("16") or "name:data" / "id:data".
package net.milkbowl.vault.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Items {

    public static ItemInfo itemByName(String name) {
        String alias = name.toLowerCase().replace("_", "").replace(" ", "");
        for (Material material : Material.values()) {
            if (material.name().toLowerCase().replace("_", "").equals(alias)) return new ItemInfo(material, (short) 0);
        }
        return null;
    }

    public static ItemInfo itemByString(String string) {
        String[] parts = string.split(":");
        short data = 0;
        try {
            if (parts.length > 1) data = Short.parseShort(parts[1]);
            return itemById(Integer.parseInt(parts[0]), data);
        } catch (NumberFormatException e) {
            ItemInfo info = itemByName(parts[0]);
            return info == null ? null : new ItemInfo(info.material, data);
        }
    }

    public static ItemInfo itemById(int id) {
        return itemById(id, (short) 0);
    }

    public static ItemInfo itemById(int id, short data) {
        for (Material material : Material.values()) {
            if (material.getId() == id) return new ItemInfo(material, data);
        }
        return null;
    }

    public static ItemInfo itemByType(Material type, short data) {
        return new ItemInfo(type, data);
    }

    public static ItemInfo itemByStack(ItemStack stack) {
        return itemByType(stack.getType(), stack.getDurability());
    }
}
