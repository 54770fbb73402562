// Stand-in for Minecraft 1.20.1 (not the real game): a block entity with Forge's persistent data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private BlockState state;
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /** Marks the entity changed. */
    public void m_6596_() {}

    public BlockEntityType<?> m_58905_() { return type; }
    public BlockState m_58900_() { return state; }
    public void setBlockState(BlockState state) { this.state = state; }

    /** Tag sent with the chunk; the base carries nothing. */
    public CompoundTag m_5995_() { return new CompoundTag(); }

    public void handleUpdateTag(CompoundTag tag) {
    }

    /** Packet sent on block updates; the base sends none. */
    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
    }
}
