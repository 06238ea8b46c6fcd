/*
 * Wraps Updater construction for this plugin's project id and jar file, in a check-only mode and a
 * full mode.
 */
package com.lannerel.pmp.updater;

import com.lannerel.pmp.PrisonMinePlugin;

import org.bukkit.Bukkit;

public class PrisonMinePluginUpdater {

    private PrisonMinePlugin plugin;
    public static final int pluginID = 83989;

    public PrisonMinePluginUpdater(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public Updater checkForUpdate() {
        // Passes NO_DOWNLOAD; the caller reads the outcome from the returned Updater.
        return new Updater(plugin, pluginID, plugin.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
    }

    public void update() {
        new Updater(plugin, pluginID, plugin.getFile(), Updater.UpdateType.DEFAULT, new Updater.UpdateCallback() {
            @Override
            public void onFinish(Updater updater) {
                // Broadcasts to all online players, pairing getCurrentVersion() with the updater's
                // latest name.
                Bukkit.broadcastMessage(getCurrentVersion() + " has been updated to " + updater.getLatestName());
            }
        });
    }

    public String getCurrentVersion() {
        return plugin.getName() + " v" + plugin.getDescription().getVersion();
    }

}
