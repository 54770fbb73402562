/*
 * Drives the four rotator blocks through the test host and checks the turret each one grows. The
 * turret is a rotator-shaft ship welded by a fixed joint to the rotator's top, and it is turned by
 * redstone, by a linked control node's axis or by a seated pilot's look, within upper and lower
 * limits. Angles are read from the block data (DisplayAngle in degrees, KinAngle in radians), from
 * the newest joint's second pose and from the turret ship's rotation, and these must agree.
 * Further cases cover centring on the placed facing, key normalisation, the aim toggle key,
 * relinking after a server stop and removing the weld on break.
 */
package net.dorlazo.rotation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import host.HostServerShip;
import host.Shipyard;
import net.dorlazo.rotation.client.RotatorKeybinds;
import net.dorlazo.rotation.init.ModBlocks;
import net.mcreator.valkyrienwarium.block.RotatorBlock;
import net.mcreator.valkyrienwarium.block.RotatorShaftBlock;
import net.mcreator.valkyrienwarium.block.VerticalRotatorBlock;
import net.mcreator.valkyrienwarium.init.ValkyrienWariumModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.internal.joints.VSFixedJoint;

class RotatorTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);

    /** Angle of a rotation about +Y. */
    static double yaw(Quaterniondc q) { return 2 * Math.atan2(q.y(), q.w()); }

    /**
     * Takes the joint with the largest key as the current weld, which the relink check reads after
     * a stop; returns null when the shipyard holds no joints.
     */
    static VSFixedJoint liveJoint(Game g) {
        Map<Integer, VSFixedJoint> joints = Shipyard.of(g.server).joints();
        return joints.isEmpty() ? null : joints.get(joints.keySet().stream().max(Integer::compare).get());
    }

    /** A rotator at POS, placed by the player looking south: it faces north, centred at 0. */
    static Game placed(RegistryObject<Block> block) {
        Game g = new Game();
        g.place(POS, block.get());
        return g;
    }

    @Test
    void eachRotatorGrowsATurretShipWeldedToItsBase() {
        for (RegistryObject<Block> block : List.of(ModBlocks.LOCKING_ROTATOR, ModBlocks.LOCKING_VERTICAL_ROTATOR,
                ModBlocks.AIM_ROTATOR, ModBlocks.AIM_PITCH_ROTATOR)) {
            // Each block is placed both on the ground and on the block above a one-block ship's
            // centre. Grounded must be true only on the ground, and there the weld's second ship
            // id is null.
            for (boolean onShip : new boolean[]{false, true}) {
                Game g = new Game();
                // Looking west, the player places rotators facing east, so the shaft's FACING
                // check does not pass just by matching the default north.
                g.host.look(g.player, 90, 0);
                HostServerShip carrier = onShip ? g.carrier(new BlockPos(20, 64, 20)) : null;
                BlockPos pos = onShip ? Game.centre(carrier).m_7494_() : POS;
                BlockState state = g.place(pos, block.get());
                CompoundTag data = g.data(pos);
                assertTrue(data.m_128471_("HasJoint"));
                assertEquals(!onShip, data.m_128471_("Grounded"));
                // The slot above the rotator stays air, and the shaft block is found at the turret
                // ship's centre instead.
                assertTrue(g.server.m_8055_(pos.m_7494_()).m_60795_());
                Ship turret = g.turret(pos);
                BlockState shaft = g.server.m_8055_(Game.centre(turret));
                assertSame(ValkyrienWariumModBlocks.ROTATOR_SHAFT.get(), shaft.m_60734_());
                boolean vertical = state.m_60734_() instanceof VerticalRotatorBlock;
                // The facing reaches the shaft where its FACING accepts it; UP never does.
                assertEquals(vertical ? Direction.NORTH : state.m_61143_(RotatorBlock.FACING), shaft.m_61143_(RotatorShaftBlock.FACING));
                VSFixedJoint weld = liveJoint(g);
                assertEquals(turret.getId(), weld.getShipId0());
                assertEquals(onShip ? carrier.getId() : null, weld.getShipId1());
                g.host.tick();
                // The weld holds the shaft's bottom on the rotator's top centre.
                Vector3d bearing = new Vector3d(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                if (onShip) carrier.getTransform().getShipToWorld().transformPosition(bearing);
                Vector3d bottom = turret.getTransform().getShipToWorld().transformPosition(new Vector3d(weld.getPose0().getPos()));
                assertTrue(bottom.distance(bearing) < 1e-6, block.get() + " on ship " + onShip);
            }
        }
    }

    @Test
    void anOccupiedSlotAboveGrowsNothing() {
        Game g = new Game();
        g.server.m_7731_(POS.m_7494_(), Blocks.STONE.m_49966_(), 3);
        g.place(POS, ModBlocks.LOCKING_ROTATOR.get());
        assertFalse(g.data(POS).m_128471_("HasJoint"));
        assertSame(Blocks.STONE, g.server.m_8055_(POS.m_7494_()).m_60734_());
        assertTrue(Shipyard.of(g.server).joints().isEmpty());
    }

    @Test
    void redstoneTurnsTheBaseUntilItsLimitAndTheTurretFollows() {
        Game g = placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        // LimitUpper of 10 caps the clockwise turn at 10 degrees.
        g.data(POS).m_128347_("LimitUpper", 10);
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);   // the clockwise side of north
        g.host.tick(2);                                            // centring, then one step
        // Full signal steps 2.5 degrees per tick. The first tick only centres, so two ticks give
        // 2.5. Ten more would reach 27.5, but LimitUpper holds the angle at 10.
        assertEquals(2.5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
        g.host.tick(10);
        CompoundTag data = g.data(POS);
        assertEquals(10, data.m_128459_("DisplayAngle"), 1e-9);
        // The same 10 degrees must appear as KinAngle in radians, as the yaw of the joint's second
        // pose and as the turret ship's yaw, so block data, weld and ship stay in step.
        assertEquals(Math.toRadians(10), data.m_128459_("KinAngle"), 1e-9);
        // soundsPlayed must hold the servo sound that Game registers, so turning plays it.
        assertTrue(g.server.soundsPlayed.contains(Game.SERVO));
        assertEquals(Math.toRadians(10), yaw(liveJoint(g).getPose1().getRot()), 1e-9);
        assertEquals(Math.toRadians(10), yaw(g.turret(POS).getTransform().getShipToWorldRotation()), 1e-9);
        // The client copy of the block data shows the same angle, so the angle is synced.
        assertEquals(10, g.clientData(POS).m_128459_("DisplayAngle"), 1e-9);
    }

    @Test
    void legacyLimitsCountAndAnyNonZeroLimitBounds() {
        Game g = placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        // Only the legacy keys are set. Clockwise stops at +5, and turning back the other way
        // stops at -7.5; both are reached well within 10 ticks of 2.5-degree steps.
        g.data(POS).m_128347_("LimitCW", 5);
        g.data(POS).m_128347_("LimitCCW", 7.5);
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);
        g.host.tick(10);
        assertEquals(5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
        g.server.setSignal(POS.m_121945_(Direction.EAST), 0);
        g.server.setSignal(POS.m_121945_(Direction.WEST), 15);
        g.host.tick(10);
        assertEquals(-7.5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
    }

    @Test
    void theBaseCentresOnItsPlacedFacingBeforeItObeys() {
        Game g = new Game();
        g.host.look(g.player, -90, 0);               // looking east: the rotator faces west
        g.place(POS, ModBlocks.LOCKING_VERTICAL_ROTATOR.get());
        g.server.setSignal(POS.m_121945_(Direction.NORTH), 15);
        g.host.tick();
        // The first tick ignores the north signal and centres instead, moving KinAngle 0.025 rad
        // toward pi/2, the west facing. The remaining 1.5458 rad take about 62 more ticks, which
        // fits inside the 70 that follow. DisplayAngle then reads 0 relative to that facing.
        assertEquals(0.025, g.data(POS).m_128459_("KinAngle"), 1e-9);
        g.server.setSignal(POS.m_121945_(Direction.NORTH), 0);
        g.host.tick(70);
        assertTrue(g.data(POS).m_128471_("AngleCentered"));
        assertEquals(Math.PI / 2, g.data(POS).m_128459_("KinAngle"), 1e-9);
        assertEquals(0, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
    }

    @Test
    void redstoneDirectionAndKeyNormalisation() {
        Game g = placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        g.host.tick(2);
        assertEquals("Redstone+", g.data(POS).m_128461_("Key"));   // a missing key is normalised
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);
        g.server.setSignal(POS.m_121945_(Direction.WEST), 15);
        g.host.tick();
        assertEquals(2.5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);   // both powered: clockwise wins
        g.server.setSignal(POS.m_121945_(Direction.EAST), 0);
        g.data(POS).m_128359_("Key", "Redstone-");
        g.host.tick();
        assertEquals(5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);     // counter-clockwise side, key reversed
        // An unknown key falls back to Redstone+, so the west signal that just turned clockwise
        // now turns counter-clockwise, and 5 drops back to 2.5.
        g.data(POS).m_128359_("Key", "bogus");
        g.host.tick();
        assertEquals(2.5, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
        assertEquals("Redstone+", g.data(POS).m_128461_("Key"));
    }

    @Test
    void aLinkedControlNodeTurnsTheBaseWhileItsAxisMatchesTheKey() {
        Game g = placed(ModBlocks.LOCKING_ROTATOR);
        BlockPos ctrl = new BlockPos(5, 64, 5);
        CompoundTag node = g.dataBlock(ctrl);
        g.link(POS, ctrl);
        // With key Pitch- and RotationSpeed 4, a node Pitch of 3 is clamped to full power and
        // turns the base -2 degrees in one tick.
        g.data(POS).m_128359_("Key", "Pitch-");
        g.data(POS).m_128347_("RotationSpeed", 4);
        g.host.tick();
        node.m_128347_("Pitch", 3);                    // clamped to full power
        g.host.tick();
        assertEquals(-2, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
        // With Yaw set and Pitch back to 0, the node's axis no longer matches the key, so the
        // angle stays at -2.
        node.m_128347_("Yaw", 1);
        node.m_128347_("Pitch", 0);
        g.host.tick();
        assertEquals(-2, g.data(POS).m_128459_("DisplayAngle"), 1e-9);
    }

    @Test
    void aimRotatorsFollowTheNearestLinkedPilotsLookWithinTheirLimits() {
        Game g = placed(ModBlocks.AIM_ROTATOR);
        BlockPos ctrl = new BlockPos(5, 64, 5);
        g.link(POS, ctrl);
        g.seat(g.player, new BlockPos(2, 64, 0), ctrl);
        g.host.look(g.player, 90, 0);                  // west: yaw -90 degrees in the turret's frame
        g.host.tick(2);
        assertEquals(-0.025, g.data(POS).m_128459_("KinAngle"), 1e-9);   // full slew far from the target
        // At 0.025 rad per tick, pi/2 takes about 63 ticks, so 120 ticks leave KinAngle within
        // 0.02 of -pi/2.
        g.host.tick(120);
        double kin = g.data(POS).m_128459_("KinAngle");
        assertEquals(-Math.PI / 2, kin, 0.02);
        g.host.tick();
        assertTrue(Math.abs(g.data(POS).m_128459_("KinAngle") - kin) < 0.001);   // eased near the target

        RotatorKeybinds.TOGGLE_AIM.press();           // aiming turned off: the pilot is not followed
        g.host.tick();
        g.host.look(g.player, 0, 0);
        g.host.tick(5);
        assertEquals(kin, g.data(POS).m_128459_("KinAngle"), 0.01);

        assertEquals(0, aimAfterFiveTicks(new BlockPos(49, 64, 0), ctrl), 1e-9);               // beyond 48 blocks
        assertEquals(0, aimAfterFiveTicks(new BlockPos(2, 64, 0), new BlockPos(9, 64, 9)), 1e-9);  // linked elsewhere

        Game south = new Game();                       // facing south: limits round pi hold a heading of -3pi/4
        south.host.look(south.player, 180, 0);
        south.place(POS, ModBlocks.AIM_ROTATOR.get());
        south.data(POS).m_128347_("LimitUpper", 90);
        south.data(POS).m_128347_("LimitLower", -90);
        south.link(POS, ctrl);
        south.seat(south.player, new BlockPos(2, 64, 0), ctrl);
        // Facing south, the centre is pi, so limits of plus and minus 90 degrees allow pi/2 to
        // 3pi/2. The heading -3pi/4 is therefore reached as its equivalent 5pi/4 inside that
        // range, not clamped at a limit.
        south.host.look(south.player, 135, 0);
        south.host.tick(200);
        assertEquals(5 * Math.PI / 4, south.data(POS).m_128459_("KinAngle"), 0.02);

        Game pitch = placed(ModBlocks.AIM_PITCH_ROTATOR);   // pitch stops at 60 degrees
        pitch.link(POS, ctrl);
        pitch.seat(pitch.player, new BlockPos(2, 64, 0), ctrl);
        // Looking 80 degrees up asks for more than the pitch rotator allows; KinAngle stops at
        // pi/3, and the abs accepts either sign.
        pitch.host.look(pitch.player, 0, -80);
        pitch.host.tick(100);
        assertEquals(Math.PI / 3, Math.abs(pitch.data(POS).m_128459_("KinAngle")), 0.01);
    }

    /** KinAngle of an aim rotator linked to (5, 64, 5) after 5 ticks, its pilot looking west from a seat. */
    static double aimAfterFiveTicks(BlockPos seatPos, BlockPos seatControl) {
        // Only the seat position and the seat's control change between calls; a result of 0 means
        // the rotator never moved, so the seated player was not taken as its pilot.
        Game g = placed(ModBlocks.AIM_ROTATOR);
        g.link(POS, new BlockPos(5, 64, 5));
        g.seat(g.player, seatPos, seatControl);
        g.host.look(g.player, 90, 0);
        g.host.tick(5);
        return g.data(POS).m_128459_("KinAngle");
    }

    @Test
    void toggleAimKeyTellsTheSeatedPlayerAndTheStandingOne() {
        Game g = new Game();
        // Standing, the press only tells the client player to sit. Once seated, each press flips
        // mouse-following, reported to the server player: first OFF, then ON.
        RotatorKeybinds.TOGGLE_AIM.press();
        g.host.tick();
        assertEquals("Sit in a seat to toggle its aimers.", g.host.mc.f_91074_.lastMessage());
        g.seat(g.player, new BlockPos(2, 64, 0), new BlockPos(5, 64, 5));
        RotatorKeybinds.TOGGLE_AIM.press();
        g.host.tick();
        assertEquals("Aimer mouse-following: OFF", g.player.lastMessage());
        RotatorKeybinds.TOGGLE_AIM.press();
        g.host.tick();
        assertEquals("Aimer mouse-following: ON", g.player.lastMessage());
    }

    @Test
    void aServerStopRelinksFromTheSavedWeldAndBreakingTearsTheDriveDown() {
        Game g = placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        // Before the stop, centring plus two steps give 5 degrees. After it, three more steps with
        // the signal still on reach 12.5, so the restart neither loses the angle nor centres
        // again. The rebuilt weld and the turret must show the same angle.
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);
        g.host.tick(3);
        g.host.stop();
        g.host.tick(3);
        double kin = g.data(POS).m_128459_("KinAngle");
        assertEquals(Math.toRadians(12.5), kin, 1e-9);
        assertEquals(kin, yaw(liveJoint(g).getPose1().getRot()), 1e-9);
        assertEquals(kin, yaw(g.turret(POS).getTransform().getShipToWorldRotation()), 1e-9);

        Game b = placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        b.host.tick();
        // Replacing the rotator with air must leave the shipyard with no joints.
        b.server.m_7731_(POS, Blocks.AIR.m_49966_(), 3);
        assertTrue(Shipyard.of(b.server).joints().isEmpty());
    }
}
