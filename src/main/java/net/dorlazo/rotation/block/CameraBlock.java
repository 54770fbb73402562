/*
 * Defines a horizontally facing block that owns a CameraBlockEntity and hands its per-tick work to
 * other classes depending on the side. Placement sets FACING from the placing context. Each tick,
 * the returned ticker calls CameraClient.clientTick on client levels or CameraTick.tick on server
 * levels. The server call passes FACING, so it reads the same property object the state was built
 * with.
 */
package net.dorlazo.rotation.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.dorlazo.rotation.block.entity.CameraBlockEntity;
import net.dorlazo.rotation.camera.CameraTick;
import net.dorlazo.rotation.client.CameraClient;

/**
 * Camera. Faces its placer, and drives the camera logic from its block entity ticker.
 */
public class CameraBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Reuses the parent class's horizontal direction property, so this block's states carry the
     * same property object that CameraTick later receives.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public CameraBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Adds FACING to this block's state definition; without it the placement state could not hold
     * a facing for the lens.
     */
    @Override
    protected void m_7820_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The lens looks back at the player who placed it.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * Each placed camera gets its own CameraBlockEntity, whose persistent data holds keys such as
     * CameraOn, Channel and ViewerUUID.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CameraBlockEntity(pos, state);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Client levels decide whether the local player looks through this camera; servers run the
        // trigger and viewer logic.
        if (level.f_46443_) {
            return (lvl, p, s, be) -> CameraClient.clientTick(lvl, p);
        } else {
            return (lvl, p, s, be) -> {
                // The pattern check gives CameraTick.tick the ServerLevel it needs; neither ticker
                // uses the block entity argument.
                if (lvl instanceof ServerLevel server) {
                    CameraTick.tick(server, p, s, FACING);
                }
            };
        }
    }
}
