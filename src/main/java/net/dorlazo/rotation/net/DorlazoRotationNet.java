/*
 * Defines one Forge SimpleChannel and four packets, each carrying its own encode, decode and
 * handle methods. ToggleAim, SetCameraChannel and SetLimits are handled on the server from the
 * sender's side. The last two check reach, then write the block entity's persistent data and push
 * the block to clients. OpenCameraScreen is sent by the Control Shifter mixin and only opens a
 * screen on the client. Packet ids and field order must match on both sides.
 */
package net.dorlazo.rotation.net;

import java.util.function.Supplier;

import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.dorlazo.rotation.block.entity.CameraBlockEntity;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;
import net.dorlazo.rotation.client.RotatorClientHooks;
import net.dorlazo.rotation.servo.LockingBearingTick;

/**
 * Network channel and packets for the rotators and cameras: rotator limits, camera channel,
 * opening the camera screen and toggling aimer mouse-following.
 */
public final class DorlazoRotationNet {

    /**
     * Both accept predicates require this exact string, so a peer reporting any other version of
     * the channel cannot connect.
     */
    private static final String PROTO = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorlazo_rotation", "main"),
            () -> PROTO,
            v -> PROTO.equals(v),
            v -> PROTO.equals(v)
    );

    /**
     * Holds only static members, so it is never instantiated.
     */
    private DorlazoRotationNet() {}

    /**
     * Whether the sender may change the block at pos: within 8 blocks of its centre (the reach of an
     * open container) and allowed to interact there.
     */
    private static boolean inReach(ServerPlayer p, BlockPos pos) {
        // 64 is 8 squared, since the distance to the block centre is compared in squared form.
        return p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0
                && p.m_9236_().m_7966_(p, pos);
    }

    /**
     * Discriminators 0 to 3 tag each packet on the wire, so both sides must register the same
     * classes under the same numbers. A change here should come with a new PROTO.
     */
    public static void register() {
        CHANNEL.registerMessage(0, SetLimits.class, SetLimits::encode, SetLimits::decode, SetLimits::handle);
        CHANNEL.registerMessage(1, SetCameraChannel.class, SetCameraChannel::encode, SetCameraChannel::decode, SetCameraChannel::handle);
        CHANNEL.registerMessage(2, OpenCameraScreen.class, OpenCameraScreen::encode, OpenCameraScreen::decode, OpenCameraScreen::handle);
        CHANNEL.registerMessage(3, ToggleAim.class, ToggleAim::encode, ToggleAim::decode, ToggleAim::handle);
    }

    /**
     * Toggle aimer mouse-following for the sender, who must sit in a seat. The server flips the
     * state for the player's UUID in {@link LockingBearingTick} and reports it in the action bar.
     */
    public static final class ToggleAim {
        /**
         * Carries no payload; receiving the packet is itself the request.
         */
        static void encode(ToggleAim m, FriendlyByteBuf b) {}
        static ToggleAim decode(FriendlyByteBuf b) { return new ToggleAim(); }

        static void handle(ToggleAim m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // World and player state are changed only inside the queued work on the main thread.
            // setPacketHandled stays outside the lambda, so the packet is marked handled at once.
            c.enqueueWork(() -> {
                ServerPlayer p = c.getSender();
                // A null sender means no player sent it, so the packet is dropped.
                if (p == null) return;
                if (!(p.m_20202_() instanceof SeatEntityEntity)) {
                    p.m_5661_(Component.m_237113_("Sit in a seat to toggle its aimers."), true);
                    return;
                }
                // The returned flag is the state after the flip, so true means following is now
                // off.
                boolean nowDisabled = LockingBearingTick.toggleAimDisabled(p.m_20148_());
                p.m_5661_(Component.m_237113_(nowDisabled
                        ? "Aimer mouse-following: OFF" : "Aimer mouse-following: ON"), true);
            });
            c.setPacketHandled(true);
        }
    }

    /** Step a Camera's channel (0-9) by the given delta, wrapping around. */
    public static final class SetCameraChannel {
        final BlockPos pos;
        /**
         * May be negative; handle reduces any sum into 0-9.
         */
        final int delta;
        public SetCameraChannel(BlockPos pos, int delta) { this.pos = pos; this.delta = delta; }
        static void encode(SetCameraChannel m, FriendlyByteBuf b) {
            // The position is written first, then the delta. decode reads them back in the same
            // order.
            b.m_130064_(m.pos); b.m_130130_(m.delta);
        }
        static SetCameraChannel decode(FriendlyByteBuf b) {
            return new SetCameraChannel(b.m_130135_(), b.m_130242_());
        }
        static void handle(SetCameraChannel m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer p = c.getSender();
                // Requests without a sender or out of reach are dropped without a reply.
                if (p == null || !inReach(p, m.pos)) return;
                // Only a CameraBlockEntity at that position is changed. Any other block entity, or
                // none, leaves the world as it is.
                if (p.m_9236_().m_7702_(m.pos) instanceof CameraBlockEntity be) {
                    // The stored value is cast to int before stepping.
                    int ch = (int) be.getPersistentData().m_128459_("Channel");
                    // floorMod keeps the result in 0-9 even for negative sums: 0 with delta -1
                    // gives 9, 9 with +1 gives 0, and 5 with +23 gives 8.
                    ch = Math.floorMod(ch + m.delta, 10);
                    be.getPersistentData().m_128347_("Channel", ch);
                    be.m_6596_();
                    // Old and new state are the same, so the block itself stays unchanged while
                    // the update with flag 3 carries the new data to clients.
                    p.m_9236_().m_7260_(m.pos, be.m_58900_(), be.m_58900_(), 3);
                }
            });
            c.setPacketHandled(true);
        }
    }

    /** Ask the client to open the camera channel screen for the camera at the given position. */
    public static final class OpenCameraScreen {
        final BlockPos pos;
        public OpenCameraScreen(BlockPos pos) { this.pos = pos; }
        static void encode(OpenCameraScreen m, FriendlyByteBuf b) { b.m_130064_(m.pos); }
        static OpenCameraScreen decode(FriendlyByteBuf b) { return new OpenCameraScreen(b.m_130135_()); }
        /**
         * This runs on the receiving client. DistExecutor keeps RotatorClientHooks from loading on
         * a dedicated server. No sender or reach check is made, as the packet comes from the
         * server.
         */
        static void handle(OpenCameraScreen m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> RotatorClientHooks.openCameraChannelScreen(m.pos)));
            c.setPacketHandled(true);
        }
    }

    /**
     * Carries signed upper and lower rotation limits in degrees and a shaft offset in blocks for
     * one rotator. The handler clamps them before storing.
     */
    public static final class SetLimits {
        final BlockPos pos;
        final double upper;
        final double lower;
        final double shaftOffset;

        public SetLimits(BlockPos pos, double upper, double lower, double shaftOffset) {
            this.pos = pos;
            this.upper = upper;
            this.lower = lower;
            this.shaftOffset = shaftOffset;
        }

        /**
         * This field order is the wire format: pos, upper, lower, shaftOffset.
         */
        static void encode(SetLimits m, FriendlyByteBuf b) {
            b.m_130064_(m.pos);
            b.writeDouble(m.upper);
            b.writeDouble(m.lower);
            b.writeDouble(m.shaftOffset);
        }

        static SetLimits decode(FriendlyByteBuf b) {
            // Java evaluates arguments left to right, so the three reads fill upper, lower and
            // shaftOffset in the order encode wrote them.
            return new SetLimits(b.m_130135_(), b.readDouble(), b.readDouble(), b.readDouble());
        }

        static void handle(SetLimits m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer p = c.getSender();
                if (p == null || !inReach(p, m.pos)) return;
                // All four rotator blocks carry this block entity type, so each variant accepts
                // these limits.
                if (p.m_9236_().m_7702_(m.pos) instanceof LockingRotatorBlockEntity be) {
                    // Clamp: signed upper/lower limits to ±360°, shaft offset to ±0.5 blocks.
                    double upper = Math.max(-360, Math.min(360, m.upper));
                    // For example, upper 500 becomes 360, lower -720 becomes -360 and offset 0.8
                    // becomes 0.5.
                    double lower = Math.max(-360, Math.min(360, m.lower));
                    double offset = Math.max(-0.5, Math.min(0.5, m.shaftOffset));
                    be.getPersistentData().m_128347_("LimitUpper", upper);
                    be.getPersistentData().m_128347_("LimitLower", lower);
                    be.getPersistentData().m_128347_("ShaftOffset", offset);
                    // Remove the old LimitCW/LimitCCW keys.
                    be.getPersistentData().m_128473_("LimitCW");
                    be.getPersistentData().m_128473_("LimitCCW");
                    // The block entity is marked changed after all writes and before the block
                    // update is sent, so clients get the final values.
                    be.m_6596_();
                    p.m_9236_().m_7260_(m.pos, be.m_58900_(), be.m_58900_(), 3);
                    // The (int) cast truncates toward zero, so a stored upper of 45.9 is reported
                    // as 45. The offset is shown to two places.
                    p.m_5661_(Component.m_237113_("Rotator set — upper " + (int) upper
                            + "°, lower " + (int) lower + "°, shaft offset " + String.format("%.2f", offset)), true);
                }
            });
            c.setPacketHandled(true);
        }
    }
}
