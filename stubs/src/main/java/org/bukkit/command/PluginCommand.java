// Stand-in for Bukkit's PluginCommand: the owning plugin runs and completes it unless an executor is set.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
        this.executor = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? plugin : executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    /**
     * Always asks the owning plugin and passes on its null; Bukkit asks a set completer or
     * executor first and falls back to player names on null.
     */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return plugin.onTabComplete(sender, this, label, args);
    }
}
