// Stand-in for Bukkit's JavaPlugin: a plugin the stand-in server loads from its plugin.yml, with its
// config.yml in plugins/<name>/. It runs and tab-completes its own commands unless told otherwise.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder, file;
    private Logger logger;
    private YamlConfiguration config;

    /** Called by the server before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.logger = server.createLogger("[" + description.getName() + "] ");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public final Server getServer() { return server; }
    public final Logger getLogger() { return logger; }

    protected File getFile() {
        return file;
    }

    public PluginCommand getCommand(String name) {
        // Ownership is not checked; Bukkit returns null for a command that belongs to another
        // plugin.
        return server.getPluginCommand(name);
    }

    public YamlConfiguration getConfig() {
        // No defaults are attached; Bukkit adds the config.yml bundled in the plugin jar as
        // defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
}
