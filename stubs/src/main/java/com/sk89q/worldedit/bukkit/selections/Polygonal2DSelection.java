// Stand-in for WorldEdit's Polygonal2DSelection: a polygon of block columns between two heights.
package com.sk89q.worldedit.bukkit.selections;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.BlockVector2D;

import org.bukkit.Location;
import org.bukkit.World;

public class Polygonal2DSelection implements Selection {
    private final World world;
    private final List<BlockVector2D> points;
    private final int minY, maxY;

    public Polygonal2DSelection(World world, List<BlockVector2D> points, int minY, int maxY) {
        this.world = world;
        this.points = new ArrayList<BlockVector2D>(points);
        this.minY = Math.min(minY, maxY);
        this.maxY = Math.max(minY, maxY);
    }

    public List<BlockVector2D> getNativePoints() {
        return new ArrayList<BlockVector2D>(points);
    }

    public Location getMinimumPoint() {
        int x = Integer.MAX_VALUE, z = Integer.MAX_VALUE;
        for (BlockVector2D p : points) {
            x = Math.min(x, p.getBlockX());
            z = Math.min(z, p.getBlockZ());
        }
        return new Location(world, x, minY, z);
    }

    public Location getMaximumPoint() {
        int x = Integer.MIN_VALUE, z = Integer.MIN_VALUE;
        for (BlockVector2D p : points) {
            x = Math.max(x, p.getBlockX());
            z = Math.max(z, p.getBlockZ());
        }
        return new Location(world, x, maxY, z);
    }

    public World getWorld() {
        return world;
    }
}
