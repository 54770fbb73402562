/*
 * Shared by both locking rotator blocks. The server's persistent data, including the ShaftShipId
 * read on teardown, is embedded in the update tag and merged into the client's persistent data
 * when it arrives. It can arrive either with the chunk or in a block entity data packet.
 */
package net.dorlazo.rotation.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dorlazo.rotation.init.ModBlockEntities;

/**
 * Syncs the block's persistent data to the client.
 */
public class LockingRotatorBlockEntity extends BlockEntity {
    private static final String SYNC_KEY = "DorlazoRotationSync";

    public LockingRotatorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LOCKING_ROTATOR.get(), pos, state);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The data is nested under a separate key so it cannot clash with the tag's own fields.
        tag.m_128365_(SYNC_KEY, getPersistentData().m_6426_());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        if (tag.m_128441_(SYNC_KEY)) {
            getPersistentData().m_128391_(tag.m_128469_(SYNC_KEY));
        }
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        // A packet without a tag leaves the client data unchanged.
        if (tag != null) handleUpdateTag(tag);
    }
}
