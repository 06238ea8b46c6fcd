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
        return new Location(world, points.stream().mapToInt(BlockVector2D::getBlockX).min().getAsInt(), minY,
                points.stream().mapToInt(BlockVector2D::getBlockZ).min().getAsInt());
    }

    public Location getMaximumPoint() {
        return new Location(world, points.stream().mapToInt(BlockVector2D::getBlockX).max().getAsInt(), maxY,
                points.stream().mapToInt(BlockVector2D::getBlockZ).max().getAsInt());
    }

    public World getWorld() {
        return world;
    }
}
