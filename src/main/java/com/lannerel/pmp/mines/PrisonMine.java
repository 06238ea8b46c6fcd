/*
 * Holds a mine's name, region, weighted block entries and refill timer, and the Gson key names fix
 * how each is saved. update, called each tick, is where these parts meet: it checks the timer,
 * then walks the region and fills it through PrisonBlockFiller with draws from the entry map.
 */
package com.lannerel.pmp.mines;

import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.util.PrisonBlockFiller;
import com.lannerel.pmp.util.PrisonTimer;
import com.google.gson.annotations.SerializedName;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * A named mine: its region, the blocks it is filled with and how often.
 */
public class PrisonMine {

    @SerializedName("mineName")
    private String name;
    @SerializedName("selection")
    private Selection selection;
    @SerializedName("prisonEntryMap")
    protected PrisonEntryMap entryMap;
    @SerializedName("prisonTimer")
    protected PrisonTimer timer;
    /**
     * Starts at 1 for a new mine and changes only through setRevision.
     */
    @SerializedName("revision")
    private int revision = 1;

    public PrisonMine(String name) {
        this.name = name;
    }

    /**
     * Runs every tick: once the timer is complete it starts again and the region is refilled from
     * the entries. A mine without a timer, region or entries does nothing.
     */
    public void update() {
        if (timer == null || !timer.isComplete()) {
            return;
        }
        // The reset comes before the checks below, so a mine lacking a region or entries still
        // restarts its timer instead of finding a complete timer again on every tick.
        timer.reset();

        if (selection == null || entryMap == null || entryMap.getEntries().isEmpty()) {
            return;
        }

        // A selection of any other subclass matches neither branch and leaves the blocks as they
        // are.
        if (selection instanceof CubeSelection) {
            CubeSelection cube = (CubeSelection) selection;
            PrisonBlockFiller.fillBlocks(cube.getMin(), cube.getMax(), entryMap);
        } else if (selection instanceof PolygonalSelection) {
            PolygonalSelection polygon = (PolygonalSelection) selection;
            World world = polygon.getWorld();
            Vector min = polygon.getMin(), max = polygon.getMax();
            // Every whole point of the bounding box is tested, and each point inside is filled as
            // a one-block box. The int cast drops any fraction of the min corner, so a min x of
            // 2.7 starts the scan at 2.
            for (int x = (int) min.getX(); x <= max.getX(); x++) {
                for (int y = (int) min.getY(); y <= max.getY(); y++) {
                    for (int z = (int) min.getZ(); z <= max.getZ(); z++) {
                        if (polygon.contains(new Vector(x, y, z))) {
                            Location block = new Location(world, x, y, z);
                            PrisonBlockFiller.fillBlocks(block, block, entryMap);
                        }
                    }
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Selection getSelection() {
        return selection;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    public PrisonEntryMap getEntryMap() {
        return entryMap;
    }

    public void setEntryMap(PrisonEntryMap entryMap) {
        this.entryMap = entryMap;
    }

    public PrisonTimer getTimer() {
        return timer;
    }

    public void setTimer(PrisonTimer timer) {
        this.timer = timer;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }
}
