/*
 * Subclasses Bukkit's ItemStack; each constructor only forwards its arguments to the matching
 * ItemStack constructor, adding no state or behaviour.
 */
package com.lannerel.pmp.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class PrisonItem extends ItemStack
{
    public PrisonItem()
    {
        super();
    }

    /**
     * Builds the item from an existing stack via ItemStack's copy constructor.
     */
    public PrisonItem(ItemStack stack) throws IllegalArgumentException
    {
        super(stack);
    }

    public PrisonItem(Material type, int amount, short damage)
    {
        super(type, amount, damage);
    }

    public PrisonItem(Material type, int amount)
    {
        super(type, amount);
    }

    public PrisonItem(Material type)
    {
        super(type);
    }
}
