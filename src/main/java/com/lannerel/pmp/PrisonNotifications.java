/*
 * Tells players who hold the notification permission, when they join, that the plugin is a
 * pre-release build, and adds an out-of-date notice when the updater reports a newer version. The
 * class registers itself as a listener in its constructor.
 */
package com.lannerel.pmp;

import com.lannerel.pmp.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PrisonNotifications implements Listener {
    private PrisonMinePlugin plugin;

    public PrisonNotifications(PrisonMinePlugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        // Players without "prisonmineplugin.notif" get no messages at all.
        if (player.hasPermission("prisonmineplugin.notif")) {
            player.sendMessage("This server is currently running "
                    + plugin.getUpdater().getCurrentVersion()
                    + " and it recommended you wait for a \"Release\" version of this plugin! Use with caution!");

            // A null updater skips the notice, and so does any result other than UPDATE_AVAILABLE.
            // The first message shows the current version either way.
            Updater updater = plugin.getUpdater().checkForUpdate();
            if (updater != null)
                if (updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
                    player.sendMessage("The PrisonMinePlugin is out of date! Go check Bukkit for a new version or type /prisonmines update!");
                    player.sendMessage("Current Version: " + plugin.getUpdater().getCurrentVersion());
                    player.sendMessage("Lastest Version: " + updater.getLatestName());
                }
        }
    }
}
