// Stand-in for Minecraft 1.20.1 (not the real game): the server's level; block changes and block entity updates reach the client's level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** The client's level, which gets this level's block changes. */
    public ClientLevel client;
    private final Connection connection = new Connection();

    public ServerLevel() { super(false); }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    @Override
    protected void onBlockSet(BlockPos pos, BlockState state, int flags) {
        if (client == null || (flags & 2) == 0) return;
        client.m_7731_(pos, state, 3);
        sendUpdateTag(pos);
    }

    /** Sends the block entity's update tag, as when the client loads its chunk. */
    public void sendUpdateTag(BlockPos pos) {
        BlockEntity be = m_7702_(pos);
        BlockEntity copy = client == null ? null : client.m_7702_(pos);
        if (be != null && copy != null) copy.handleUpdateTag(be.m_5995_());
    }

    /** Sends the block entity's update packet to the client. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        BlockEntity copy = client == null ? null : client.m_7702_(pos);
        if (be == null || copy == null) return;
        Packet<?> packet = be.m_58483_();
        if (packet instanceof ClientboundBlockEntityDataPacket p) copy.onDataPacket(connection, p);
    }
}
