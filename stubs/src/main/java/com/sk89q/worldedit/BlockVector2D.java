// Stand-in for WorldEdit's BlockVector2D: a block column (x, z).
package com.sk89q.worldedit;

public class BlockVector2D {
    private final int x, z;

    public BlockVector2D(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getBlockX() { return x; }
    public int getBlockZ() { return z; }
}
