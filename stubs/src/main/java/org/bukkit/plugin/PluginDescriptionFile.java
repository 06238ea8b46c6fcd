// Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {
    private final String name, main, version;
    private final List<String> commands = new ArrayList<String>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    /**
     * A missing name, version or main stays null here; Bukkit rejects such a plugin.yml.
     */
    public PluginDescriptionFile(ConfigurationSection yml) {
        this(yml.getString("name"), yml.getString("version"), yml.getString("main"));
        ConfigurationSection section = yml.getConfigurationSection("commands");
        if (section != null) commands.addAll(section.getKeys(false));
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public List<String> getCommands() { return commands; }
}
