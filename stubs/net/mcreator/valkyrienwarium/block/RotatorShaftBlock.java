// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** The shaft a rotator turns; FACING is horizontal only. */
public class RotatorShaftBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public RotatorShaftBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    protected void m_7820_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
