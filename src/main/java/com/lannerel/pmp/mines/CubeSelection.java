/*
 * Holds the two corners of a box-shaped Selection under the JSON keys min and max.
 * PrisonMine.update passes both corners unchanged to PrisonBlockFiller, which uses them as the low
 * and high ends.
 */
package com.lannerel.pmp.mines;

import com.google.gson.annotations.SerializedName;

import org.bukkit.Location;

/**
 * Box selection between two corner locations, both inclusive.
 */
public class CubeSelection extends Selection {

    @SerializedName("min")
    private Location min;

    @SerializedName("max")
    private Location max;

    public CubeSelection() {
        super();
    }

    public Location getMin() {
        return min;
    }

    public void setMin(Location min) {
        this.min = min;
    }

    public Location getMax() {
        return max;
    }

    public void setMax(Location max) {
        this.max = max;
    }
}
