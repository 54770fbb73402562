// Stand-in for Minecraft Forge 47 (not the real loader): holds the game-wide event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game-wide (FORGE) bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
