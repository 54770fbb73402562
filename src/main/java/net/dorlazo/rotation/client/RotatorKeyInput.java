/*
 * Each client tick, once its END phase arrives, collects all queued presses of the aim-toggle key.
 * If there were any, it sends one ToggleAim packet to the server while the player rides a
 * SeatEntityEntity, and otherwise shows a hint.
 */
package net.dorlazo.rotation.client;

import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dorlazo.rotation.net.DorlazoRotationNet;

/**
 * Polls {@link RotatorKeybinds#TOGGLE_AIM} each client tick and sends a {@link DorlazoRotationNet.ToggleAim}
 * packet to the server when the key is pressed while the player is sitting in a {@link SeatEntityEntity}.
 */
@Mod.EventBusSubscriber(modid = "dorlazo_rotation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RotatorKeyInput {
    private RotatorKeyInput() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        boolean pressed = false;
        // The loop takes every press queued since the last tick, so several presses in one tick
        // still send only one packet, and none carry over to a later tick.
        while (RotatorKeybinds.TOGGLE_AIM.m_90859_()) {
            pressed = true;
        }
        if (!pressed) {
            return;
        }

        // Presses are taken before this check, so a press made with no player present is dropped,
        // not kept for later.
        if (player == null) {
            return;
        }

        if (player.m_20202_() instanceof SeatEntityEntity) {
            DorlazoRotationNet.CHANNEL.sendToServer(new DorlazoRotationNet.ToggleAim());
        } else {
            // The true flag shows the hint above the hotbar instead of in chat.
            player.m_5661_(
                    Component.m_237113_("Sit in a seat to toggle its aimers."),
                    true
            );
        }
    }
}
