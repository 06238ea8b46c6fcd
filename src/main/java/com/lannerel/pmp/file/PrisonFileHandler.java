/*
 * Moves the list of mines between the mine handler and save.json in the plugin data folder,
 * wrapped in a PrisonSave.
 */
package com.lannerel.pmp.file;

import com.lannerel.pmp.PrisonMinePlugin;

public class PrisonFileHandler {

    private PrisonMinePlugin plugin;
    private PrisonJsonFile   saveFile;

    public PrisonFileHandler(PrisonMinePlugin plugin) {
        this.plugin = plugin;

    }

    /**
     * Only this method creates saveFile, so load must run before save. A failed read leaves the
     * mine handler unchanged.
     */
    public void load() {
        saveFile = new PrisonJsonFile(plugin, "save.json");

        PrisonSave save = saveFile.load(PrisonSave.class);

        if (save == null) {
            System.out.println("Failed to load save");
            return;
        }

        plugin.getMineHandler().setPrisonMines(save.prisonMines);
    }

    public void save() {
        PrisonSave save = new PrisonSave();
        save.prisonMines = plugin.getMineHandler().getPrisonMines();

        saveFile.save(save);
    }
}
