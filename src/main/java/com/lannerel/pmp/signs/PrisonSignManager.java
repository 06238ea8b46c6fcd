/*
 * Keeps the plugin's list of signs and a reference to the plugin; it only stores them and hands
 * them out.
 */
package com.lannerel.pmp.signs;

import com.lannerel.pmp.PrisonMinePlugin;

import java.util.ArrayList;

public class PrisonSignManager {

    private ArrayList<PrisonSign> prisonSigns = new ArrayList<>();
    private PrisonMinePlugin plugin;

    public PrisonSignManager(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the live list, so changes a caller makes alter the manager's own signs.
     */
    public ArrayList<PrisonSign> getPrisonSigns() {
        return prisonSigns;
    }

    public void setPrisonSigns(ArrayList<PrisonSign> prisonSigns) {
        this.prisonSigns = prisonSigns;
    }

    public PrisonMinePlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

}
