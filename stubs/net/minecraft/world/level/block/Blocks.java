// Stand-in for Minecraft 1.20.1 (not the real game): the game's own blocks that the host needs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_().noCollision()) {
        @Override public String toString() { return "air"; }
    };
    public static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override public String toString() { return "stone"; }
    };
}
