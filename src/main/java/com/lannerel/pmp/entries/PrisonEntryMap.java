/*
 * Holds weighted entries and picks one at random, with a chance proportional to each entry's
 * percent. addEntry and removeEntry find the stored entry by the item's equals and adjust its
 * weight. The list is the only annotated field, so it is what gets saved.
 */
package com.lannerel.pmp.entries;

import com.lannerel.pmp.util.PrisonItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PrisonEntryMap {

    private static Random random  = new Random();
    @SerializedName("prisonEntries")
    private ArrayList<PrisonEntry> entries = new ArrayList<PrisonEntry>();

    public PrisonEntryMap() {

    }

    public PrisonEntry random() {
        return random(random);
    }

    /**
     * Draws num uniformly in [0, sum) and subtracts weights in list order until num is zero or
     * below. Example: weights 2 and 3 sum to 5, and a draw of 2.5 leaves 0.5 after the first entry
     * and -2.5 after the second, so the second is returned. An empty list gives null, and all-zero
     * weights return the first entry.
     */
    public PrisonEntry random(Random random) {
        double outOf = 0.0D;
        for (PrisonEntry entry : entries) {
            outOf += entry.getPercent();
        }
        double num = random.nextDouble() * outOf;

        Iterator<PrisonEntry> iterator = entries.iterator();
        PrisonEntry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = iterator.next();

            num -= entry.getPercent();
        } while (!(num <= 0));

        return entry;

    }

    /**
     * Merges with any stored entry for the same item. The passed entry is mutated to carry the
     * summed weight and replaces the old one at the end of the list.
     */
    public void addEntry(PrisonEntry entry) {
        PrisonEntry prev = getEntryFromItem(entry.getPrisonItem());

        if (prev != null) {
            entry.setPercent(prev.getPercent() + entry.getPercent());
            entries.remove(prev);
        }

        entries.add(entry);

    }

    public PrisonEntry getEntryFromItem(PrisonItem item) {
        for (PrisonEntry entry : entries) {
            if (entry.getPrisonItem().equals(item)) {
                return entry;
            }
        }

        return null;
    }

    public ArrayList<PrisonEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<PrisonEntry> entries) {
        this.entries = entries;
    }

    /**
     * Example: with 5 stored and 2 removed, the argument is set to 3 and re-added. With no stored
     * entry, the argument is added unchanged if its percent is above zero.
     */
    public void removeEntry(PrisonEntry entry) {
        PrisonEntry prev = getEntryFromItem(entry.getPrisonItem());

        if (prev != null) {
            entry.setPercent(prev.getPercent() - entry.getPercent());
            entries.remove(prev);
        }

        if (entry.getPercent() > 0) {
            entries.add(entry);
        }

    }
}
