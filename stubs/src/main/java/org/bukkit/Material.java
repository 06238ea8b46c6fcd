// Stand-in for Bukkit's Material: the materials the runs use, with their legacy numeric ids.
// Ids under 256 are blocks.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GRAVEL(13), GOLD_ORE(14),
    IRON_ORE(15), COAL_ORE(16), LOG(17), GLASS(20), LAPIS_ORE(21), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45),
    MOSSY_COBBLESTONE(48), OBSIDIAN(49), DIAMOND_ORE(56), DIAMOND_BLOCK(57), SIGN_POST(63), WALL_SIGN(68),
    REDSTONE_ORE(73), NETHERRACK(87), GLOWSTONE(89), EMERALD_ORE(129), QUARTZ_ORE(153),
    COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), STICK(280), SIGN(323), REDSTONE(331), EMERALD(388);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return id < 256;
    }
}
