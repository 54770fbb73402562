package net.dorlazo.rotation.camera;

import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.dorlazo.rotation.util.ControlLink;

/**
 * Server-side camera logic.
 *   • rising edge on the linked control's trigger channel → toggle CameraOn
 *   • while on, the nearest seated player linked to this camera is published as ViewerUUID
 */
public final class CameraTick {

    private CameraTick() {}

    /**
     * @param facingProp the block's facing property (not used by this logic)
     */
    public static void tick(ServerLevel level, BlockPos pos, BlockState state, DirectionProperty facingProp) {
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return;
        CompoundTag tag = be.getPersistentData();
        if (!tag.m_128441_("ControlX")) return; // not wired yet
        // Stored coordinates are doubles. Flooring before the int cast keeps negative values in
        // the right block, e.g. -0.5 gives -1, not 0.
        BlockPos ctrl = new BlockPos((int) Math.floor(tag.m_128459_("ControlX")),
                (int) Math.floor(tag.m_128459_("ControlY")),
                (int) Math.floor(tag.m_128459_("ControlZ")));
        BlockEntity cbe = level.m_7702_(ctrl);
        if (cbe == null) return;
        CompoundTag ctrlTag = cbe.getPersistentData();

        int channel = (int) tag.m_128459_("Channel");
        // trigger keys carry the channel as a double, e.g. "Trigger1.0"
        double trig = ctrlTag.m_128459_("Trigger" + (double) channel);
        double prev = tag.m_128459_("PrevTrigger");

        // rising edge toggles the camera
        if (trig > 0 && prev <= 0) {
            boolean on = !tag.m_128471_("CameraOn");
            tag.m_128379_("CameraOn", on);
            be.m_6596_();
            level.m_7260_(pos, state, state, 3);
            // feedback toast (channel number)
            Player near = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 48, false);
            if (near != null) near.m_5661_(Component.m_237113_("Camera " + (on ? "§aON" : "§7OFF") + " (channel " + channel + ")"), true);
        }
        // PrevTrigger is updated only after the edge check, so a held trigger toggles once rather
        // than every tick. Writing only on change avoids marking the entity dirty each tick.
        if (trig != prev) {
            tag.m_128347_("PrevTrigger", trig);
            be.m_6596_();
        }

        // Publish which player is currently viewing this camera.
        // Empty string = nobody.
        String prevViewer = tag.m_128461_("ViewerUUID");
        // Starts empty, so a camera that is off or has no linked pilot clears ViewerUUID.
        String viewer = "";
        if (tag.m_128471_("CameraOn")) {
            ServerPlayer pilot = findLinkedPilot(level, pos, tag);
            if (pilot != null) viewer = pilot.m_20149_();
        }
        // Marks dirty and sends a block update only on change. Clients read ViewerUUID to decide
        // whether the local player looks through this camera.
        if (!viewer.equals(prevViewer)) {
            tag.m_128359_("ViewerUUID", viewer);
            be.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    /** Nearest seated player driving a seat that is linked to THIS camera (server-side). */
    private static ServerPlayer findLinkedPilot(ServerLevel level, BlockPos pos, CompoundTag tag) {
        double cx = tag.m_128459_("ControlX");
        double cy = tag.m_128459_("ControlY");
        double cz = tag.m_128459_("ControlZ");
        // All-zero control coordinates are treated as having no linked control.
        if (cx == 0 && cy == 0 && cz == 0) return null;
        // 48-block radius, squared to match the squared distance below. It is the same radius as
        // the toggle feedback search.
        final double maxSq = 48.0 * 48.0;
        ServerPlayer best = null;
        double bestDist = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            // Only players riding a seat entity can pilot.
            if (!(p.m_20202_() instanceof SeatEntityEntity)) continue;
            double distSq = p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            // Farther or equally distant candidates are dropped before the link check, so ties
            // keep the first player found.
            if (distSq > maxSq || distSq >= bestDist) continue;
            if (ControlLink.seatLinkedTo(level, p.m_20202_(), pos, cx, cy, cz)) {
                bestDist = distSq; best = p;
            }
        }
        return best;
    }
}
