// Stand-in for Vault's ItemInfo: a material and data value with a display name.
package net.milkbowl.vault.item;

import org.bukkit.Material;

public class ItemInfo {
    public final Material material;
    public final short subTypeId;

    public ItemInfo(Material material, short subTypeId) {
        this.material = material;
        this.subTypeId = subTypeId;
    }

    /** "Coal Ore" for COAL_ORE. */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : material.name().toLowerCase().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
