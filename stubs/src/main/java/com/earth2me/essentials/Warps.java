// Stand-in for Essentials' Warps: named locations, kept in warps.yml.
package com.earth2me.essentials;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class Warps {
    private final File file;
    private final YamlConfiguration config;

    public Warps(File file) {
        this.file = file;
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void setWarp(String name, Location location) throws Exception {
        config.set(name + ".world", location.getWorld().getName());
        config.set(name + ".x", location.getX());
        config.set(name + ".y", location.getY());
        config.set(name + ".z", location.getZ());
        config.set(name + ".yaw", location.getYaw());
        config.set(name + ".pitch", location.getPitch());
        config.save(file);
    }
}
