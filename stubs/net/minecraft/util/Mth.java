// Stand-in for Minecraft 1.20.1 (not the real game): maths helpers.
package net.minecraft.util;

public final class Mth {
    /** Clamps an int into [min, max]. */
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
}
