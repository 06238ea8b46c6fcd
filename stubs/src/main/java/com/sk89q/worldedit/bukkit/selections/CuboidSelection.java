// Stand-in for WorldEdit's CuboidSelection: the box between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection implements Selection {
    private final World world;
    private final Location min, max;

    public CuboidSelection(World world, Location pt1, Location pt2) {
        this.world = world;
        min = new Location(world, Math.min(pt1.getBlockX(), pt2.getBlockX()), Math.min(pt1.getBlockY(), pt2.getBlockY()), Math.min(pt1.getBlockZ(), pt2.getBlockZ()));
        max = new Location(world, Math.max(pt1.getBlockX(), pt2.getBlockX()), Math.max(pt1.getBlockY(), pt2.getBlockY()), Math.max(pt1.getBlockZ(), pt2.getBlockZ()));
    }

    public Location getMinimumPoint() { return min.clone(); }
    public Location getMaximumPoint() { return max.clone(); }
    public World getWorld() { return world; }
}
