// Stand-in for Minecraft 1.20.1 (not the real game): a block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    private BlockState defaultState;
    /** Set by the block's BlockItem. */
    public Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7820_(builder);
        defaultState = builder.build().m_61090_();
    }

    /** Adds this block's state properties. */
    protected void m_7820_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public final BlockState m_49966_() { return defaultState; }

    /** State to place. */
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** Called after a living entity placed the block. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    @Override
    public Item m_5456_() { return item; }
}
