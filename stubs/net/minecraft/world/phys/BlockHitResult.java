// Stand-in for Minecraft 1.20.1 (not the real game): where a click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Vec3 location;
    private final Direction side;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction side, BlockPos pos, boolean inside) {
        this.location = location;
        this.side = side;
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return side; }
    public Vec3 getLocation() { return location; }
}
