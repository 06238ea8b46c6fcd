/*
 * Keeps the in-memory list of prison mines and calls update on each of them from a repeating task
 * on the server's main thread. Commands add, find and remove mines through this object, and the
 * task reads the same list, so changes made by a command show up on the next pass.
 */
package com.lannerel.pmp;

import com.lannerel.pmp.mines.PrisonMine;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class MineHandler implements Runnable, Listener {
    private PrisonMinePlugin plugin;
    private ArrayList<PrisonMine> prisonMines = new ArrayList<PrisonMine>();

    /**
     * Scheduling and listener registration happen here, so the handler must only be built once the
     * plugin is enabling; building a second handler would schedule a second task that updates its
     * own list.
     */
    public MineHandler(PrisonMinePlugin plugin) {
        this.plugin = plugin;

        //Schedule the repeating update task
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 0, 0);

        //Register the events
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void run() {
        // Mines are updated in insertion order, and a list swapped in by setPrisonMines is used
        // from the next pass on.
        for (PrisonMine prisonMine : prisonMines) {
            prisonMine.update();
        }
    }

    public ArrayList<PrisonMine> getPrisonMines() {
        return prisonMines;
    }

    public void setPrisonMines(ArrayList<PrisonMine> prisonMines) {
        this.prisonMines = prisonMines;
    }

    public PrisonMinePlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public void addPrisonMine(PrisonMine prisonMine) {
        prisonMines.add(prisonMine);
    }

    /**
     * The name match ignores case, so "Gold" finds "gold"; the first match wins and null means no
     * mine has that name.
     */
    public PrisonMine getPrisonMineByName(String mineName) {
        for (PrisonMine prisonMine : prisonMines) {
            if (prisonMine.getName().equalsIgnoreCase(mineName))
                return prisonMine;
        }
        return null;
    }

    public void removePrisonMine(PrisonMine prisonMine) {
        prisonMines.remove(prisonMine);
    }
}
