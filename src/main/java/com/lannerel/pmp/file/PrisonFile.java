/*
 * Base for plugin data files: a File that can also read and write objects. Every constructor ends
 * by calling init, which runs before any subclass field initializer, so subclasses must set up
 * their state inside init.
 */
package com.lannerel.pmp.file;

import java.io.File;
import java.net.URI;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class PrisonFile extends File {

    public PrisonFile(File file, String child) {
        super(file, child);
        init();
    }

    public PrisonFile(String parent, String child) {
        super(parent, child);
        init();
    }

    public PrisonFile(String pathname) {
        super(pathname);
        init();
    }

    public PrisonFile(URI uri) {
        super(uri);
        init();
    }

    /**
     * Resolves filePath against the plugin's data folder, then goes through the (File, String)
     * constructor and so also calls init.
     */
    public PrisonFile(JavaPlugin plugin, String filePath) {
        this(plugin.getDataFolder(), filePath);
    }

    public abstract void init();

    public abstract <T> T load(Class<T> clazz);

    public abstract void save(Object save);

}
