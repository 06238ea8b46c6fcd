// Stand-in for Bukkit's Block: one block of a stand-in World, with its type and data value.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }
    public byte getData() { return data; }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        // Only signs get a subclass; Bukkit also has state classes for chests and more.
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign() : new BlockState();
    }
}
