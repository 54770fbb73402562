// Stand-in for Minecraft Forge 47 (not the real loader): posted before the first-person hand is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
    public RenderHandEvent(InteractionHand hand, float partialTick) {}
}
