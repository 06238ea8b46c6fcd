/*
 * Pairs a PrisonItem with a weight. Both fields carry SerializedName, and that annotation is what
 * lets PrisonJsonFile's exclusion strategy write them.
 */
package com.lannerel.pmp.entries;

import com.lannerel.pmp.util.PrisonItem;
import com.google.gson.annotations.SerializedName;

public class PrisonEntry {

    @SerializedName("prisonItem")
    private PrisonItem prisonItem;
    /**
     * This is a relative weight for PrisonEntryMap.random, not a share of 100, so the weights of a
     * map need not sum to any fixed total.
     */
    @SerializedName("percent")
    private double     percent;

    public PrisonEntry(PrisonItem prisonItem, double percent) {
        this.prisonItem = prisonItem;
        this.percent = percent;
    }

    public PrisonItem getPrisonItem() {
        return prisonItem;
    }

    public void setPrisonItem(PrisonItem prisonItem) {
        this.prisonItem = prisonItem;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
