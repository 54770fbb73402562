// Stand-in for Minecraft 1.20.1 (not the real game): block sound types.
package net.minecraft.world.level.block;

public class SoundType {
    /** Metal. */
    public static final SoundType f_56743_ = new SoundType();
}
