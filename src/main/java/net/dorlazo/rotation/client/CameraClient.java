/*
 * Each client tick, checks one camera block and turns the shared CameraViewState on for it when
 * the camera is on and its synced viewer is the local player.
 */
package net.dorlazo.rotation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.dorlazo.rotation.block.entity.CameraBlockEntity;

/** Client tick: the synced CameraOn and ViewerUUID decide whether the local player looks through this camera. */
public final class CameraClient {

    private CameraClient() {}

    public static void clientTick(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof CameraBlockEntity)) return;
        CompoundTag tag = be.getPersistentData();
        boolean on = tag.m_128471_("CameraOn");
        String viewer = tag.m_128461_("ViewerUUID");

        Minecraft mc = Minecraft.m_91087_();
        Player p = mc.f_91074_;
        // An empty viewer never matches any player.
        boolean localPilot = p != null && !viewer.isEmpty() && p.m_20149_().equals(viewer);

        if (on && localPilot) {
            CameraViewState.set(true, pos.m_7949_());
        } else if (CameraViewState.isActive() && pos.equals(CameraViewState.pos())) {
            CameraViewState.set(false, null);
        }
    }
}
