package net.dorlazo.rotation;

import host.DataBlock;
import host.Host;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import host.HostServerShip;
import host.Shipyard;

/** A new game through the stand-in host, with the local player at (0.5, 64, -3.5) looking south. */
final class Game {
    static final ResourceLocation SERVO = new ResourceLocation("valkyrien_dorlazo:servo");

    static {
        // The content mod that ships the servo sound is present in these runs.
        ForgeRegistries.SOUND_EVENTS.register(SERVO, new SoundEvent(SERVO));
        BlockTags.add(new ResourceLocation("dorlazo_vs:controlnode"), DataBlock.BLOCK);
    }

    final Host host = Host.boot();
    final ServerLevel server = host.server;
    final ClientLevel client = host.client;
    final ServerPlayer player = host.join(0.5, 64, -3.5);

    BlockState place(BlockPos pos, Block block) { return host.place(player, pos, block); }

    CompoundTag data(BlockPos pos) { return server.m_7702_(pos).getPersistentData(); }

    CompoundTag clientData(BlockPos pos) { return client.m_7702_(pos).getPersistentData(); }

    /** A block entity at pos that stands for another mod's block: a control node or a seat's block. */
    CompoundTag dataBlock(BlockPos pos) {
        server.m_7731_(pos, DataBlock.BLOCK.m_49966_(), 3);
        return data(pos);
    }

    /** Links the block entity at pos to the control at ctrl, as the content's linking tool does. */
    void link(BlockPos pos, BlockPos ctrl) {
        CompoundTag t = data(pos);
        t.m_128347_("ControlX", ctrl.m_123341_());
        t.m_128347_("ControlY", ctrl.m_123342_());
        t.m_128347_("ControlZ", ctrl.m_123343_());
    }

    /** A seat on a block linked to ctrl, with the player riding it. */
    SeatEntityEntity seat(ServerPlayer p, BlockPos seatPos, BlockPos ctrl) {
        dataBlock(seatPos);
        link(seatPos, ctrl);
        SeatEntityEntity seat = host.spawnSeat(seatPos.m_123341_() + 0.5, seatPos.m_123342_(), seatPos.m_123343_() + 0.5);
        host.ride(p, seat);
        return seat;
    }

    /** A one-block ship assembled from stone at pos. */
    HostServerShip carrier(BlockPos pos) {
        server.m_7731_(pos, Blocks.STONE.m_49966_(), 3);
        return Shipyard.assemble(server, pos, 1.0);
    }

    /** The block of a ship at its centre, in ship coordinates. */
    static BlockPos centre(Ship ship) {
        var c = ship.getTransform().getPositionInShip();
        return BlockPos.m_274561_(c.x(), c.y(), c.z());
    }

    Ship ship(net.minecraft.world.level.Level level, long id) { return VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(id); }

    Ship turret(BlockPos rotator) { return ship(server, data(rotator).m_128454_("ShaftShipId")); }
}
