package net.dorlazo.rotation.client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.dorlazo.rotation.block.CameraBlock;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** Client-side: which camera (if any) is the local player looking through. */
public final class CameraViewState {

    /**
     * Written by the client tick and read during rendering.
     */
    private static volatile boolean active = false;
    private static volatile BlockPos pos = null;

    private CameraViewState() {}

    public static void set(boolean newActive, BlockPos newPos) {
        active = newActive;
        pos = newPos;
    }

    public static boolean isActive() {
        // Requires both flag and position, so set(true, null) still reads as inactive.
        return active && pos != null;
    }

    public static BlockPos pos() {
        return pos;
    }

    /**
     * Approximate world position of the camera lens: block centre nudged 0.35
     * toward the block's facing and raised to 0.55, transformed to world space
     * when the block sits on a ship.
     */
    public static Vec3 worldPos(Level level) {
        // Reads pos once, so a concurrent set() cannot change it between the null check and its
        // use.
        BlockPos p = pos;
        if (p == null) return null;
        double fx = 0, fz = 0;
        BlockState st = level.m_8055_(p);
        // If the block is no longer a camera, the facing nudge is skipped and only the centre and
        // height are used.
        if (st.m_60734_() instanceof CameraBlock) {
            Direction f = st.m_61143_(CameraBlock.FACING);
            fx = f.m_122429_() * 0.35;
            fz = f.m_122431_() * 0.35;
        }
        Vector3d v = new Vector3d(p.m_123341_() + 0.5 + fx, p.m_123342_() + 0.55, p.m_123343_() + 0.5 + fz);
        Ship ship = VSGameUtilsKt.getShipManagingPos(level, p);
        // Without a ship or render transform, the block coordinates are returned untransformed.
        if (ship instanceof ClientShip cs && cs.getRenderTransform() != null) {
            cs.getRenderTransform().getShipToWorld().transformPosition(v, v);
        }
        return new Vec3(v.x, v.y, v.z);
    }
}
