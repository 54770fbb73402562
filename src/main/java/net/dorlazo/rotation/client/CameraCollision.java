package net.dorlazo.rotation.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Pulls the camera back so it never sits inside solid blocks. */
public final class CameraCollision {

    private static final double STEP = 0.5;
    private static final double MARGIN = 0.3;

    private CameraCollision() {}

    /**
     * Marches from {@code pivot} along {@code backDir} (unit vector) out to
     * {@code maxDist}. Returns the farthest safe distance: stops just before
     * the first block whose collision shape is solid, or 0 if the first
     * sample is already blocked.
     */
    public static double clip(Level level, Vec3 pivot, Vec3 backDir, double maxDist) {
        // A null level or non-positive distance skips the march and returns maxDist, but never
        // less than 0.
        if (level == null || maxDist <= 0) return Math.max(0, maxDist);
        BlockPos.MutableBlockPos bp = new BlockPos.MutableBlockPos();
        // Samples at 0.3, 0.8, 1.3 and so on. A hit backs off by MARGIN, e.g. a hit at 1.3 returns
        // 1.0, and a hit on the first sample returns 0.
        for (double d = MARGIN; d <= maxDist; d += STEP) {
            double x = pivot.f_82479_ + backDir.f_82479_ * d;
            double y = pivot.f_82480_ + backDir.f_82480_ * d;
            double z = pivot.f_82481_ + backDir.f_82481_ * d;
            bp.m_122169_(Math.floor(x), Math.floor(y), Math.floor(z));
            BlockState bs = level.m_8055_(bp);
            if (bs.m_60795_()) continue;
            VoxelShape shape = bs.m_60812_(level, bp);
            // Only a non-empty collision shape blocks, so blocks with no collision do not pull the
            // camera in.
            if (!shape.m_83281_()) return Math.max(0, d - MARGIN);
        }
        return maxDist;
    }
}
