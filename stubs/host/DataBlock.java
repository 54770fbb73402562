// Stand-in host (not the real game): a plain block whose block entity carries persistent data, standing in
// for other mods' blocks that the mod reads (control nodes, seat blocks linked to a control).
package host;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class DataBlock extends Block implements EntityBlock {
    public static final DataBlock BLOCK = new DataBlock();
    private static final BlockEntityType<BlockEntity> TYPE =
            BlockEntityType.Builder.<BlockEntity>m_155273_((pos, state) -> new BlockEntity(DataBlock.TYPE, pos, state), BLOCK).m_58966_(null);

    private DataBlock() { super(BlockBehaviour.Properties.m_284310_()); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return TYPE.create(pos, state); }
}
