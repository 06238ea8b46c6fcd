package com.lannerel.pmp.util;

import com.lannerel.pmp.entries.PrisonEntryMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Fills regions with blocks drawn from an entry map.
 */
public class PrisonBlockFiller
{
    /**
     * Every block of the box between min and max, both inclusive, takes the type and data of a
     * weighted draw from the map.
     */
    public static void fillBlocks(Location min, Location max, PrisonEntryMap map)
    {
        // Every block goes into min's world, and the world of max is not read.
        World world = min.getWorld();
        // min must not exceed max on any axis, or that axis fills nothing.
        for (int x = min.getBlockX(); x <= max.getBlockX(); x++)
        {
            for (int y = min.getBlockY(); y <= max.getBlockY(); y++)
            {
                for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++)
                {
                    // One weighted draw for each block, so the mix only approaches the entry
                    // shares.
                    PrisonItem item = map.random().getPrisonItem();
                    Block block = world.getBlockAt(x, y, z);
                    block.setType(item.getType());
                    // The cast keeps only the low 8 bits of the durability.
                    block.setData((byte) item.getDurability());
                }
            }
        }
    }
}
