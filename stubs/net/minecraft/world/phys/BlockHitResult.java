// Stand-in for Minecraft 1.20.1 (not the real game): where a click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    public BlockHitResult(Vec3 location, Direction side, BlockPos pos, boolean inside) {
    }
}
