/*
 * Registered on the Forge event bus for the dorlazo_rotation mod, it calls
 * LockingBearingTick.clearSession once the server has fully stopped.
 */
package net.dorlazo.rotation;

import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dorlazo.rotation.servo.LockingBearingTick;

@Mod.EventBusSubscriber(modid = "dorlazo_rotation")
public final class ServerLifecycle {
    private ServerLifecycle() {
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        LockingBearingTick.clearSession();
    }
}
