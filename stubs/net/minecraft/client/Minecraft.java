// Stand-in for Minecraft 1.20.1 client (not the real game): the client game, one per run.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(640, 360);
    /** The client player (null when not in a world). */
    public Player f_91074_;
    /** The client's world. */
    public ClientLevel f_91073_;
    /** Settings. */
    public final Options f_91066_ = new Options();
    /** GUI font. */
    public final Font f_91062_ = new Font();
    /** The open screen, or null. */
    public Screen f_91080_;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** getWindow. */
    public Window m_91268_() { return window; }

    /** setScreen: the new screen is set up for the window size; null closes. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }
}
