package net.dorlazo.rotation.client;

import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Activates/deactivates the mount orbit camera and handles scroll-wheel zoom while it is active.
 * Runs client-side only.
 */
@Mod.EventBusSubscriber(modid = "dorlazo_rotation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OrbitCameraHandler {

    private OrbitCameraHandler() {}

    /** Enable the orbit camera whenever the player is riding a SeatEntityEntity outside first-person view. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase, so the state is set once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Recomputed every tick, so dismounting or switching view turns the camera off within one
        // tick. With no player, it stays inactive.
        boolean active = mc.f_91074_ != null
                && !mc.f_91066_.m_92176_().m_90612_()
                && mc.f_91074_.m_20202_() instanceof SeatEntityEntity;
        OrbitCameraState.setActive(active);
    }

    /** Scroll = zoom in/out while the orbit camera is active. Cancelled so the hotbar slot does not change. */
    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        if (OrbitCameraState.isActive()) {
            OrbitCameraState.zoom(event.getScrollDelta());
            // Scroll events are cancelled only while active. Otherwise they pass through
            // untouched.
            event.setCanceled(true);
        }
    }
}
