/*
 * Tests the camera block and the seated third-person orbit camera end to end through the test
 * host. A linked control node's trigger toggles a camera on its channel, and a pilot seated on a
 * block linked to that control becomes the viewer. The viewer's render then loses the hand and
 * part of the HUD. A riding player's scroll wheel sets an orbit distance, which is shortened by
 * blocks behind. Each test builds fresh Game instances and drives them by writing NBT keys and
 * ticking the host.
 */
package net.dorlazo.rotation;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import host.HostServerShip;
import host.Shipyard;
import net.dorlazo.rotation.client.CameraViewState;
import net.dorlazo.rotation.client.OrbitCameraState;
import net.dorlazo.rotation.init.ModBlocks;
import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class CameraTest {
    static final BlockPos CAM = new BlockPos(0, 64, 0);
    static final BlockPos CTRL = new BlockPos(5, 64, 5);

    /** A camera (facing north) linked to a control node, whose trigger is returned. */
    static CompoundTag camera(Game g) {
        g.place(CAM, ModBlocks.CAMERA.get());
        CompoundTag node = g.dataBlock(CTRL);
        g.link(CAM, CTRL);
        return node;
    }

    /**
     * Writes 0 and then 1 into the trigger key, with a tick after each, so the camera sees a
     * rising edge; writing 1 alone would not toggle a camera that already saw 1.
     */
    static void pulse(Game g, CompoundTag node, String key) {
        node.m_128347_(key, 0);
        g.host.tick();
        node.m_128347_(key, 1);
        g.host.tick();
    }

    @Test
    void aRisingTriggerEdgeTogglesTheCameraAndTheNearestLinkedPilotViews() {
        Game g = new Game();
        CompoundTag node = camera(g);
        pulse(g, node, "Trigger0.0");
        assertTrue(g.data(CAM).m_128471_("CameraOn"));
        assertEquals("Camera §aON (channel 0)", g.player.lastMessage());
        g.host.tick(3);                                   // a held trigger toggles once
        assertTrue(g.data(CAM).m_128471_("CameraOn"));
        assertEquals("", g.data(CAM).m_128461_("ViewerUUID"));
        // A second, unseated player joins 30 blocks off; the viewer chosen on the next tick is
        // still the player seated on a block linked to CTRL.
        g.host.joinOther(30, 64, 0);
        g.seat(g.player, new BlockPos(2, 64, 0), CTRL);
        g.host.tick();
        // ViewerUUID is read from the client copy of the data, so this also checks that the
        // server's choice of viewer reaches the client.
        assertEquals(g.player.m_20149_(), g.clientData(CAM).m_128461_("ViewerUUID"));
        g.data(CAM).m_128347_("Channel", 3);
        pulse(g, node, "Trigger0.0");
        assertTrue(g.data(CAM).m_128471_("CameraOn"));   // channel 3 listens to Trigger3.0 only
        pulse(g, node, "Trigger3.0");
        assertFalse(g.data(CAM).m_128471_("CameraOn"));
        assertEquals("Camera §7OFF (channel 3)", g.player.lastMessage());
        assertEquals("", g.clientData(CAM).m_128461_("ViewerUUID"));
    }

    @Test
    void theViewerLooksThroughAnOnCameraWithTheHandAndHudHidden() {
        Game g = new Game();
        CompoundTag node = camera(g);
        g.seat(g.player, new BlockPos(2, 64, 0), CTRL);
        pulse(g, node, "Trigger0.0");
        assertTrue(CameraViewState.isActive());
        // With the camera at (0, 64, 0) facing north, the lens sits at the block's centre in x,
        // 0.55 above its floor and 0.15 in from its north side, giving (0.5, 64.55, 0.15).
        Host.Frame f = g.host.renderFrame(1f);
        Vec3 lens = g.host.camera.m_90583_();
        assertEquals(0.5, lens.f_82479_, 1e-9);
        assertEquals(64.55, lens.f_82480_, 1e-9);
        assertEquals(0.15, lens.f_82481_, 1e-9);
        assertFalse(f.handDrawn());
        // Only part of the HUD goes: hotbar, crosshair, item name and experience bar are hidden,
        // while health is still drawn, along with the ACTIVE label and the translucent frame fill.
        assertFalse(f.overlays().contains(VanillaGuiOverlay.HOTBAR) || f.overlays().contains(VanillaGuiOverlay.CROSSHAIR)
                || f.overlays().contains(VanillaGuiOverlay.ITEM_NAME) || f.overlays().contains(VanillaGuiOverlay.EXPERIENCE_BAR));
        assertTrue(f.overlays().contains(VanillaGuiOverlay.HEALTH_LEVEL));
        assertTrue(f.gui().strings().contains("ACTIVE"));
        assertTrue(f.gui().fills().stream().anyMatch(r -> r.color() == 0x66000000 && r.x2() == 640));   // the dark frame

        pulse(g, node, "Trigger0.0");                     // off: the player is no longer the viewer
        assertFalse(CameraViewState.isActive());
        f = g.host.renderFrame(1f);
        assertTrue(f.handDrawn());
        assertTrue(f.gui().fills().isEmpty());
        // Once the camera is off, every vanilla overlay is drawn again and the render camera is
        // back at the player's eye, distance 0.
        assertEquals(VanillaGuiOverlay.values().length, f.overlays().size());
        assertEquals(0, cameraDistance(g), 1e-9);

        Game s = new Game();                              // a camera on a turned ship, viewed from a seat in the world
        HostServerShip ship = s.carrier(new BlockPos(20, 64, 20));
        // The ship is turned a quarter turn about Y, so the expected lens position must go through
        // the ship-to-world transform rather than come straight from block coordinates.
        Shipyard.setTransform(ship, new Vector3d(20.5, 64.5, 20.5), new Quaterniond().rotateY(Math.PI / 2));
        BlockPos cam = Game.centre(ship).m_7494_(), ctrl = cam.m_7494_();
        s.place(cam, ModBlocks.CAMERA.get());
        node = s.dataBlock(ctrl);
        s.link(cam, ctrl);
        // The seat stands in the world while the camera and its control sit on the ship, so the
        // link and the viewer choice must work across ship and world.
        s.seat(s.player, new BlockPos(22, 65, 20), ctrl);
        pulse(s, node, "Trigger0.0");
        assertEquals("Camera §aON (channel 0)", s.player.lastMessage());
        assertEquals(s.player.m_20149_(), s.clientData(cam).m_128461_("ViewerUUID"));
        s.host.tick();
        f = s.host.renderFrame(1f);
        // Applies the same lens offset, (0.5, 0.55, 0.15) from the block corner, in ship space and
        // transforms it; the render camera must match it to 1e-9.
        Vector3d shipLens = ship.getTransform().getShipToWorld().transformPosition(
                new Vector3d(cam.m_123341_() + 0.5, cam.m_123342_() + 0.55, cam.m_123343_() + 0.15));
        Vec3 at = s.host.camera.m_90583_();
        assertEquals(0, shipLens.distance(at.f_82479_, at.f_82480_, at.f_82481_), 1e-9);
        assertFalse(f.handDrawn());
        assertFalse(f.overlays().contains(VanillaGuiOverlay.HOTBAR));
    }

    /**
     * Distance from the render camera to the local player's eye: 0 in first person and the orbit
     * distance in third person.
     */
    static double cameraDistance(Game g) {
        return g.host.camera.m_90583_().distanceTo(g.host.mc.f_91074_.eyePosition());
    }

    @Test
    void ridingInThirdPersonTheWheelZoomsAndTheCameraStopsBeforeBlocks() {
        Game g = new Game();
        // A bare seat entity with no linked block is enough here; riding plus the
        // third-person-back view turns the orbit camera on.
        SeatEntityEntity seat = g.host.spawnSeat(0.5, 64, 0.5);
        g.host.ride(g.player, seat);
        g.host.mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        g.host.tick();
        assertTrue(OrbitCameraState.isActive());
        // A large scroll down clamps the distance at 40, and a large scroll up clamps it at 2.
        // From 2, a scroll of -4 lands on 8, so each notch moves the distance 1.5 blocks.
        g.host.scroll(-100);
        assertEquals(40, OrbitCameraState.distance());
        g.host.scroll(100);
        assertEquals(2, OrbitCameraState.distance());
        g.host.scroll(-4);
        assertEquals(8, OrbitCameraState.distance());
        // While orbiting, the wheel leaves the hotbar slot at 0. After switching to first person,
        // a scroll of 1 from slot 0 wraps to slot 8.
        assertEquals(0, g.host.hotbarSlot);
        g.host.renderFrame(1f);
        assertEquals(8, cameraDistance(g), 1e-6);
        // The player rides at z = 0.5 facing south, so the stone at z = -6 is behind; its south
        // face at z = -5 is 5.5 blocks from the eye, and the camera stops there instead of at 8.
        g.server.m_7731_(new BlockPos(0, 65, -6), Blocks.STONE.m_49966_(), 3);
        g.host.renderFrame(1f);
        assertEquals(5.5, cameraDistance(g), 1e-6);        // stopped short of the wall behind
        g.host.mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        g.host.tick();
        assertFalse(OrbitCameraState.isActive());
        g.host.scroll(1);
        assertEquals(8, g.host.hotbarSlot);

        // The seat is on the stone block the ship was built from, yet the camera still stands 8
        // blocks off, so the carrying ship's own block does not shorten it.
        Game s = new Game();                              // mounted on a ship: the full orbit distance
        s.carrier(new BlockPos(20, 64, 20));
        s.host.ride(s.player, s.host.spawnSeat(20.5, 64.5, 20.5));
        s.host.mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        s.host.tick();
        s.host.renderFrame(1f);
        assertEquals(8, cameraDistance(s), 1e-6);
    }
}
