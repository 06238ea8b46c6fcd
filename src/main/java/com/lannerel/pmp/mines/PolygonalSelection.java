/*
 * Describes a mine region as a polygon in the X/Z plane, extruded between two Y levels in one
 * world. getMin and getMax give the corners of its axis-aligned bounding box. contains tests a
 * point against the Y range first and then against the outline. getMin, getMax and contains throw
 * NullPointerException if no polygon has been set.
 */
package com.lannerel.pmp.mines;

import com.google.gson.annotations.SerializedName;

import java.awt.Polygon;
import java.awt.Rectangle;

import org.bukkit.World;
import org.bukkit.util.Vector;

public class PolygonalSelection extends Selection {

    @SerializedName("world")
    private World world;

    @SerializedName("polygon")
    private Polygon polygon;

    @SerializedName("minY")
    private int maxY = 0;

    @SerializedName("maxY")
    private int minY = 0;

    public PolygonalSelection() {
        super();
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Vector getMin() {
        Rectangle rect = polygon.getBounds();
        return new Vector(rect.getMinX(), minY, rect.getMinY());
    }

    public Vector getMax() {
        Rectangle rect = polygon.getBounds();
        return new Vector(rect.getMaxX(), maxY, rect.getMaxY());
    }

    /**
     * Both Y bounds are inclusive: with minY 10 and maxY 20, a point at Y 20 passes. X and Z then
     * go to the java.awt Polygon insideness test.
     */
    public boolean contains(Vector vector) {
        if (vector.getY() < minY || maxY < vector.getY()) {
            return false;
        }
        return polygon.contains(vector.getX(), vector.getZ());
    }
}
