// Stand-in for the Essentials plugin: its item worth and its warps.
package com.earth2me.essentials;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    private Worth worth;
    private Warps warps;

    public Worth getWorth() {
        if (worth == null) worth = new Worth(new File(getDataFolder(), "worth.yml"));
        return worth;
    }

    public Warps getWarps() {
        if (warps == null) warps = new Warps(new File(getDataFolder(), "warps.yml"));
        return warps;
    }
}
