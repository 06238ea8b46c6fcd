// Stand-in for WorldEdit's Selection: a region in one world with its corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public interface Selection {
    Location getMinimumPoint();

    Location getMaximumPoint();

    World getWorld();
}
