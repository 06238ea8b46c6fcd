// Stand-in for Bukkit's Entity: something with a location.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        // Always true; Bukkit returns false when a teleport fails.
        return true;
    }
}
