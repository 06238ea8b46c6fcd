// Stand-in for Bukkit's Bukkit: static access to the running stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    /**
     * Bukkit throws when a server is already set; this stub just replaces it, so the newest Server
     * takes over every static call.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static Logger getLogger() { return server.getLogger(); }
    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static String getVersion() { return server.getVersion(); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID uuid) { return server.getPlayer(uuid); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
    public static Inventory createInventory(Object holder, int size, String title) { return server.createInventory(holder, size, title); }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
