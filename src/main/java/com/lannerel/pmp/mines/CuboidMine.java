/*
 * A mine whose region is the box between two corner locations, refilled from its entry map each
 * time the inherited timer completes.
 */
package com.lannerel.pmp.mines;

import com.lannerel.pmp.util.PrisonBlockFiller;
import com.google.gson.annotations.SerializedName;

import org.bukkit.Location;

public class CuboidMine extends PrisonMine{

    @SerializedName(value = "cuboidMin")
    private Location min;
    @SerializedName(value = "cuboidMax")
    private Location max;

    public CuboidMine(String id) {
        super(id);
    }

    @Override
    public void update() {
        if(timer.isComplete()){
            timer.reset();

            // The timer was already reset above, so when a corner, the map or its entries are
            // missing, the fill is skipped for this cycle rather than retried on every update.
            if(entryMap == null || min == null || max == null || entryMap.getEntries().size() <= 0){
                return;
            }

            PrisonBlockFiller.fillBlocks(min, max, entryMap);
        }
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
