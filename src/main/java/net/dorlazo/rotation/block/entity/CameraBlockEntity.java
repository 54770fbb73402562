/*
 * Block entity for the camera that sends its Forge persistent data to clients. The server copies
 * that data under its own key into the update tag, which also goes out in a block entity data
 * packet. The client then merges it back into its persistent data.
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

public class CameraBlockEntity extends BlockEntity {
    private static final String SYNC_KEY = "DorlazoCameraSync";

    public CameraBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAMERA.get(), pos, state);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // A copy is stored, so the tag being sent is separate from the live data.
        tag.m_128365_(SYNC_KEY, getPersistentData().m_6426_());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        // A tag without the key leaves local data as it is. Merging keeps any local keys that are
        // absent from the incoming tag.
        if (tag.m_128441_(SYNC_KEY)) {
            getPersistentData().m_128391_(tag.m_128469_(SYNC_KEY));
        }
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) handleUpdateTag(tag);
    }
}
