// Stand-in for Minecraft 1.20.1 client (not the real game): render state switches.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    /** Whether drawing blends with what is below (GuiGraphics records note this). */
    public static boolean isBlendEnabled() { return blend; }
}
