// Stand-in for Minecraft Forge 47 (not the real loader): when a key binding takes presses.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    /** Only while no screen is open. */
    IN_GAME;

    public boolean isActive() { return net.minecraft.client.Minecraft.m_91087_().f_91080_ == null; }
}
