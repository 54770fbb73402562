/*
 * Intercepts right-clicks on the four rotator blocks before lower-priority listeners run. A
 * sneaking player with an empty main hand gets the limit screen on the client, and the click is
 * cancelled on both sides so neither the block nor the held item acts on it.
 */
package net.dorlazo.rotation;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dorlazo.rotation.client.RotatorClientHooks;
import net.dorlazo.rotation.init.ModBlocks;

public final class RotatorInteractions {

    private RotatorInteractions() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // As the blocks' own rule: only sneaking with an empty main hand opens the screen; with an
        // item the click goes on to the block and the item.
        if (!event.getEntity().m_36341_() || !event.getEntity().m_21120_(InteractionHand.MAIN_HAND).m_41619_()) {
            return;
        }
        Level level = event.getLevel();
        Block block = level.m_8055_(event.getPos()).m_60734_();
        // Any other block returns early, so clicks on it go ahead untouched.
        if (block != ModBlocks.LOCKING_ROTATOR.get()
                && block != ModBlocks.LOCKING_VERTICAL_ROTATOR.get()
                && block != ModBlocks.AIM_ROTATOR.get()
                && block != ModBlocks.AIM_PITCH_ROTATOR.get()) {
            return;
        }
        // The screen exists only on the client; the server just cancels the event.
        if (level.f_46443_) {
            RotatorClientHooks.openLimitScreen(event.getPos());
        }
        event.setCanceled(true);
        // The result depends on the side, so each side reports the click as handled.
        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
    }
}
