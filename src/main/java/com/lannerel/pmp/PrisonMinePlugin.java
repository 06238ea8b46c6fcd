/*
 * Plugin entry point that builds each subsystem on enable, saves through the file handler on
 * disable, and hands those objects out through getters. A static reference to the running instance
 * is kept for code that has no plugin object. Components are wired by passing this instance into
 * their constructors, and each component reads the others back through these getters.
 */
package com.lannerel.pmp;

import com.lannerel.pmp.cmds.PrisonCommandHandler;
import com.lannerel.pmp.file.PrisonFileHandler;
import com.lannerel.pmp.metrics.PrisonMetrics;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.updater.PrisonMinePluginUpdater;
import com.lannerel.pmp.user.UserManager;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class PrisonMinePlugin extends JavaPlugin {
    /**
     * Set at the start of onEnable, so getPlugin returns null before the server enables the
     * plugin.
     */
    private static PrisonMinePlugin plugin;
    private PrisonMinePluginUpdater updater;
    private PrisonNotifications notif;
    private PrisonCommandHandler commandHandler;
    private MineHandler mineHandler;
    private PrisonFileHandler fileHandler;
    private PrisonMetrics metrics;
    private PrisonMessages prisonMessages;
    private UserManager userManager;

    /**
     * The mine handler is built before fileHandler.load runs, so anything load reaches through
     * getMineHandler is already present. The notifications and command handler are created before
     * prisonMessages and userManager. Their constructors do not read either one; they fetch them
     * through getters only when a join event or command arrives, by which point onEnable has
     * finished.
     */
    public void onEnable() {
        setPlugin(this);

        updater = new PrisonMinePluginUpdater(this);
        fileHandler = new PrisonFileHandler(this);
        mineHandler = new MineHandler(this);
        fileHandler.load();
        notif = new PrisonNotifications(this);
        commandHandler = new PrisonCommandHandler(this);
        prisonMessages = new PrisonMessages(this);
        metrics = new PrisonMetrics(this);
        userManager = new UserManager(this);
    }

    /**
     * Saving happens here only, so mines changed since the last save are written out when the
     * server disables the plugin.
     */
    public void onDisable() {
        fileHandler.save();
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public PrisonMessages getPrisonMessages() {
        return prisonMessages;
    }

    public void setPrisonMessages(PrisonMessages prisonMessages) {
        this.prisonMessages = prisonMessages;
    }

    public PrisonMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(PrisonMetrics metrics) {
        this.metrics = metrics;
    }

    public MineHandler getMineHandler() {
        return mineHandler;
    }

    public void setMineHandler(MineHandler mineHandler) {
        this.mineHandler = mineHandler;
    }

    /**
     * Static access to the instance stored by setPlugin; it stays null until onEnable has run.
     */
    public static PrisonMinePlugin getPlugin() {
        return plugin;
    }

    public static void setPlugin(PrisonMinePlugin plugin) {
        PrisonMinePlugin.plugin = plugin;
    }

    public PrisonMinePluginUpdater getUpdater() {
        return updater;
    }

    public void setUpdater(PrisonMinePluginUpdater updater) {
        this.updater = updater;
    }

    public PrisonNotifications getNotif() {
        return notif;
    }

    public void setNotif(PrisonNotifications notif) {
        this.notif = notif;
    }

    public PrisonCommandHandler getCommandHandler() {
        return commandHandler;
    }

    public void setCommandHandler(PrisonCommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    public PrisonFileHandler getFileHandler() {
        return fileHandler;
    }

    public void setFileHandler(PrisonFileHandler fileHandler) {
        this.fileHandler = fileHandler;
    }

    /**
     * JavaPlugin declares getFile as protected. This override makes it public so other classes can
     * reach the plugin's jar file.
     */
    @Override
    public File getFile() {
        return super.getFile();
    }
}
