// Stand-in for Minecraft 1.20.1 (not the real game): the context of placing a block.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
    }

    /** The horizontal direction the player looks. */
    public Direction m_8125_() { return Direction.fromYRot(player.getYRot()); }
}
