/*
 * Vertical form of the locking rotator. On the server it grows an upward shaft ship when placed
 * and tears the drive down when another block replaces it. Each tick it hands control to
 * LockingBearingTick on the server or LockingClientRender on the client, passing true for vertical
 * along with its aim flag. It reuses the horizontal block's shaft helpers and block entity.
 */
package net.dorlazo.rotation.block;

import net.mcreator.valkyrienwarium.block.VerticalRotatorBlock;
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
 * Vertical locking rotator. Grows an upward shaft when placed and drives it from its block entity ticker.
 */
public class LockingVerticalRotatorBlock extends VerticalRotatorBlock {
    /**
     * This flag is fixed per block instance and passed to both tickers, so the client render and
     * the server drive run in the same mode.
     */
    private final boolean aim;
    /**
     * @param aim whether this rotator runs in aim mode
     */
    public LockingVerticalRotatorBlock(boolean aim) {
        this.aim = aim;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (level instanceof ServerLevel server) {
            // Direction.UP is passed as the facing. growShaft applies it only if the shaft's
            // FACING property allows that value, and it does nothing when the block above is not
            // air.
            LockingRotatorBlock.growShaft(server, pos, Direction.UP);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // This runs before super, so the block entity holding ShaftShipId can still be read. A new
        // state of the same block, such as a state change, tears nothing down.
        LockingRotatorBlock.teardownIfReplaced(level, pos, state, newState);
        super.m_6810_(state, level, pos, newState, moved);
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks are ignored; the block entity ticker does the work.
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LockingRotatorBlockEntity(pos, state);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        if (level.f_46443_) {
            // The true argument marks this as the vertical rotator; the horizontal block passes
            // false.
            return (lvl, p, s, be) -> LockingClientRender.tick(lvl, p, s, true, aim, FACING);
        } else {
            return (lvl, p, s, be) -> {
                // The level is checked again here because execute needs a ServerLevel.
                if (lvl instanceof ServerLevel server) {
                    LockingBearingTick.execute(server, p, s, true, aim, FACING);
                }
            };
        }
    }

    // Sneaking with an empty main hand opens the limit screen; everything else goes to the parent block
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Checking the hand keeps an off-hand call from opening the screen a second time.
        if (hand == InteractionHand.MAIN_HAND && player.m_36341_() && player.m_21120_(hand).m_41619_()) {
            if (level.f_46443_) RotatorClientHooks.openLimitScreen(pos);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }
}
