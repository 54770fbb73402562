package net.dorlazo.rotation.block;

import net.mcreator.valkyrienwarium.block.RotatorBlock;
import net.mcreator.valkyrienwarium.block.RotatorShaftBlock;
import net.mcreator.valkyrienwarium.init.ValkyrienWariumModBlocks;
import net.mcreator.valkyrienwarium.ships.ShipMaker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;
import net.dorlazo.rotation.client.LockingClientRender;
import net.dorlazo.rotation.client.RotatorClientHooks;
import net.dorlazo.rotation.servo.LockingBearingTick;

/**
 * Horizontal locking rotator. Grows a shaft above itself when placed and drives it from its block entity ticker.
 */
public class LockingRotatorBlock extends RotatorBlock {
    /**
     * Fixed per block instance and passed unchanged to both the client render tick and the server
     * bearing tick.
     */
    private final boolean aim;
    /**
     * @param aim whether this rotator runs in aim mode
     */
    public LockingRotatorBlock(boolean aim) {
        this.aim = aim;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Shaft growth and ship assembly run only on a ServerLevel. Elsewhere, placement only runs
        // the parent logic.
        if (level instanceof ServerLevel server) {
            growShaft(server, pos, state.m_61143_(FACING));
        }
    }

    /** Places one shaft block above, assembles its ship and welds it to the rotator, applying the facing where the shaft supports it; no-op if the slot is occupied. */
    public static void growShaft(ServerLevel level, BlockPos pos, Direction shaftFacing) {
        BlockPos above = pos.m_7494_();
        // Returns early unless the state above passes m_60795_, so whatever already occupies that
        // slot is left untouched.
        if (!level.m_8055_(above).m_60795_()) return;

        BlockState shaftState = ValkyrienWariumModBlocks.ROTATOR_SHAFT.get().m_49966_();
        // The facing is applied only if the shaft state has FACING and that property accepts the
        // value. Otherwise the default shaft state is placed rather than failing.
        if (shaftState.m_61138_(RotatorShaftBlock.FACING)
                && RotatorShaftBlock.FACING.m_6908_().contains(shaftFacing)) {
            shaftState = shaftState.m_61124_(RotatorShaftBlock.FACING, shaftFacing);
        }
        // Flag 3 notifies neighbours and sends the change to clients.
        level.m_7731_(above, shaftState, 3);
        // The shaft must already be placed before a ship is assembled at its position.
        LockingBearingTick.attachTurret(level, pos, ShipMaker.assembleShip(level, above, 1.0));
    }

    /** Tears the turret's drive down when the rotator at {@code pos} is replaced by another block. */
    static void teardownIfReplaced(Level level, BlockPos pos, BlockState state, BlockState newState) {
        if (level instanceof ServerLevel server && !newState.m_60713_(state.m_60734_())
                && level.m_7702_(pos) instanceof LockingRotatorBlockEntity be) {
            LockingBearingTick.teardown(server, be.getPersistentData().m_128454_("ShaftShipId"));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        teardownIfReplaced(level, pos, state, newState);
        super.m_6810_(state, level, pos, newState, moved);
    }

    public void m_213897_(BlockState state, ServerLevel level,
                            BlockPos pos, RandomSource random) {
        // Scheduled ticks are ignored; the block entity ticker does the work.
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LockingRotatorBlockEntity(pos, state);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Client levels get the render tick and servers get the bearing tick. The vertical flag is
        // false for this block.
        if (level.f_46443_) {
            return (lvl, p, s, be) -> LockingClientRender.tick(lvl, p, s, false, aim, FACING);
        } else {
            return (lvl, p, s, be) -> {
                // On a server-side level that is not a ServerLevel, the tick does nothing.
                if (lvl instanceof ServerLevel server) {
                    LockingBearingTick.execute(server, p, s, false, aim, FACING);
                }
            };
        }
    }

    // Sneaking with an empty main hand opens the limit screen; everything else goes to the parent block
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (hand == InteractionHand.MAIN_HAND && player.m_36341_() && player.m_21120_(hand).m_41619_()) {
            if (level.f_46443_) RotatorClientHooks.openLimitScreen(pos);
            // The parent interaction is skipped entirely in this case, on both sides.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }
}
