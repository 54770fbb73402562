// Stand-in for Minecraft 1.20.1 (not the real game): map colours.
package net.minecraft.world.level.material;

public class MapColor {
    /** Metal. */
    public static final MapColor f_283906_ = new MapColor();
}
