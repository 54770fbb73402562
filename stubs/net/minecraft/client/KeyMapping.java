// Stand-in for Minecraft 1.20.1 client (not the real game): a key binding that counts presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final KeyConflictContext context;
    /** The key bound. */
    public final InputConstants.Key key;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, String category) {
        this.context = context;
        this.key = key;
    }

    /** consumeClick: true once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Presses the key; it counts only while its context is active. Returns whether it counted. */
    public boolean press() {
        if (!context.isActive()) return false;
        clicks++;
        return true;
    }
}
