/*
 * Wraps a Bukkit YamlConfiguration bound to this file. init creates the file if needed and loads
 * it, callers edit the configuration through getConfig, and save writes it back. The generic
 * contract is only partly used: load always returns null, and save ignores its argument.
 */
package com.lannerel.pmp.file;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PrisonYamlFile extends PrisonFile {

    private YamlConfiguration config;

    public PrisonYamlFile(File file, String child) {
        super(file, child);
    }

    public PrisonYamlFile(String parent, String child) {
        super(parent, child);
    }

    public PrisonYamlFile(String pathname) {
        super(pathname);
    }

    public PrisonYamlFile(URI uri) {
        super(uri);
    }

    public PrisonYamlFile(JavaPlugin plugin, String filePath) {
        super(plugin, filePath);
    }

    @Override
    public void init() {
        if (!exists()) {
            getParentFile().mkdirs();
            try {
                createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // The configuration is then left unloaded.
                return;
            }
        }

        // This runs during construction, so the configuration holds the file's contents at that
        // moment, and later changes on disk are not reread.
        config = YamlConfiguration.loadConfiguration(this);

    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void setConfig(YamlConfiguration config) {
        this.config = config;
    }

    @Override
    public <T> T load(Class<T> clazz) {
        return null;
    }

    @Override
    public void save(Object save) {
        try {
            // Writes the configuration held here, which setConfig may have replaced.
            config.save(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
