// Stand-in for Minecraft 1.20.1 client (not the real game): the game window, by its GUI-scaled size.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** GUI-scaled width. */
    public int m_85445_() { return width; }

    /** GUI-scaled height. */
    public int m_85446_() { return height; }
}
