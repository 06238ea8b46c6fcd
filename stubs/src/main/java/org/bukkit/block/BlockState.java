// Stand-in for Bukkit's BlockState: tells the kind of a block.
package org.bukkit.block;

public class BlockState {
}
