// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit;

/** The materials that the parts' code and their shipped configs name. */
public enum Material {
    /**
     * Only a subset of Bukkit's materials.
     */
    AIR, BREAD, GRAY_STAINED_GLASS_PANE, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS,
    NAME_TAG, OAK_SIGN, PAPER, PLAYER_HEAD, REDSTONE, WOODEN_PICKAXE, WOODEN_SWORD;

    /** The material of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
