/*
 * Fetches a player's current WorldEdit selection by looking up the WorldEdit plugin through
 * Bukkit's plugin manager on every call; the other methods adapt this for polygonal selections and
 * for PrisonUser.
 */
package com.lannerel.pmp.util;

import com.lannerel.pmp.user.PrisonUser;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Polygonal2DSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WorldEditHook
{
    public static Selection getSelection(Player p)
    {
        WorldEditPlugin we = ((WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit"));
        return we.getSelection(p);

    }

    public static Polygonal2DSelection getPolySelection(Player p)
    {
        // The cast throws ClassCastException when the selection is not polygonal.
        return (Polygonal2DSelection) getSelection(p);
    }

    public static Selection getSelection(PrisonUser user)
    {
        return getSelection(user.getPlayer());
    }
}
