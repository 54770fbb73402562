// Stand-in for Minecraft 1.20.1 (not the real game): the behaviour shared by blocks.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public boolean hasCollision() { return properties.collision; }

    /** Use (right click). */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Called when the block is replaced. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
    }

    public static class Properties {
        boolean collision = true;

        /** New properties. */
        public static Properties m_284310_() { return new Properties(); }
        /** Map colour. */
        public Properties m_284180_(MapColor c) { return this; }
        /** Sound type. */
        public Properties m_60918_(SoundType s) { return this; }
        /** Destroy time and explosion resistance. */
        public Properties m_60913_(float destroy, float resistance) { return this; }
        /** No occlusion. */
        public Properties m_60955_() { return this; }
        /** Needs the right tool to drop. */
        public Properties m_60999_() { return this; }
        public Properties noCollision() { collision = false; return this; }
    }
}
