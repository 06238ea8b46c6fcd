/*
 * Static helpers that ask the Bukkit plugin manager for a plugin by name, either to test whether
 * it is present or to return it; getEssentials casts that lookup to the Essentials type.
 */
package com.lannerel.pluginmanagers;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Plugins {
    public static boolean isVaultEnabled() {
        return Plugins.isEnabled("Vault");
    }

    public static boolean isEssentialsEnabled() {
        return Plugins.isEnabled("Essentials");
    }

    public static boolean isEnabled(String plugin) {
        // This only checks that the plugin is registered, not that it is enabled.
        if (Bukkit.getPluginManager().getPlugin(plugin) != null) {
            return true;
        }
        return false;
    }

    public static Essentials getEssentials() {
        return (Essentials)Plugins.getPlugin("Essentials");
    }

    public static Plugin getPlugin(String name) {
        return Bukkit.getPluginManager().getPlugin(name);
    }
}
