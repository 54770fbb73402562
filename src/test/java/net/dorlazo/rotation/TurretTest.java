package net.dorlazo.rotation;

import static net.dorlazo.rotation.RotatorTest.POS;
import static net.dorlazo.rotation.RotatorTest.yaw;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.HostServerShip;
import net.dorlazo.rotation.init.ModBlocks;
import net.dorlazo.rotation.servo.ShipAttachHold;
import net.dorlazo.rotation.servo.TurretReactionCanceller;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.ClientShip;

class TurretTest {
    /**
     * Looks up the client's copy of the turret ship by the ShaftShipId stored in the rotator's
     * data and casts it to ClientShip.
     */
    static ClientShip clientTurret(Game g, BlockPos rotator) {
        return (ClientShip) g.ship(g.client, g.data(rotator).m_128454_("ShaftShipId"));
    }

    @Test
    void theClientTurretPoseComesFromItsParentFrameAndTheSyncedAngle() {
        Game g = RotatorTest.placed(ModBlocks.LOCKING_VERTICAL_ROTATOR);
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);
        g.host.tick(4);
        ClientShip turret = clientTurret(g, POS);
        assertNotNull(turret.getTransformProvider());
        assertEquals(Math.toRadians(7.5), yaw(turret.getTransform().getShipToWorldRotation()), 1e-9);
        CompoundTag data = g.clientData(POS);
        Vector3d pivot = new Vector3d(data.m_128459_("PivotX"), data.m_128459_("PivotY"), data.m_128459_("PivotZ"));
        // The pivot, read in ship coordinates, must map to world point (0.5, 64.5, 0.5).
        assertTrue(turret.getTransform().getShipToWorld().transformPosition(pivot).distance(0.5, 64.5, 0.5) < 1e-9);

        // This frame comes before the next tick, so the 0.5 frame after it interpolates between
        // the ticks at 7.5 and 10 degrees.
        g.host.renderFrame(0.9f);
        g.host.tick();
        g.host.renderFrame(0.5f);                          // halfway between the last two ticks
        // Worked: (7.5 + 10) / 2 = 8.75 degrees.
        assertEquals(Math.toRadians(8.75), yaw(turret.getRenderTransform().getShipToWorldRotation()), 1e-9);

        // A turret on the turret: its pose is chained on the lower one.
        g.server.setSignal(POS.m_121945_(Direction.EAST), 0);
        // The upper rotator goes on the block above the lower turret ship's centre, so its
        // turret's parent frame is the lower turret.
        BlockPos upper = Game.centre(g.turret(POS)).m_7494_();
        g.place(upper, ModBlocks.LOCKING_VERTICAL_ROTATOR.get());
        g.server.setSignal(upper.m_121945_(Direction.EAST), 15);
        g.host.tick(3);
        // Its world yaw must be the sum of both commanded angles.
        double both = g.data(POS).m_128459_("KinAngle") + g.data(upper).m_128459_("KinAngle");
        assertEquals(both, yaw(clientTurret(g, upper).getTransform().getShipToWorldRotation()), 1e-9);

        // With no frame to build on (not grounded, no parent ship), the turret holds its last pose.
        double held = yaw(turret.getTransform().getShipToWorldRotation());
        g.data(POS).m_128379_("Grounded", false);
        g.server.setSignal(POS.m_121945_(Direction.EAST), 15);
        g.host.tick(2);
        assertNotEquals(held, g.clientData(POS).m_128459_("KinAngle"), 1e-3);
        assertEquals(held, yaw(turret.getTransform().getShipToWorldRotation()), 1e-9);

        g.server.m_7731_(POS, Blocks.AIR.m_49966_(), 3);   // broken: the turret follows the server again
        g.host.tick(2);
        // With the block gone the provider is cleared and the client transform matches the server
        // ship's yaw again.
        assertNull(turret.getTransformProvider());
        assertEquals(yaw(g.ship(g.server, turret.getId()).getTransform().getShipToWorldRotation()),
                yaw(turret.getTransform().getShipToWorldRotation()), 1e-9);
    }

    @Test
    void aNewTurretIsHeldStillAndATurningOneLoadsItsReactionOnTheParent() {
        Game g = new Game();
        HostServerShip carrier = g.carrier(new BlockPos(20, 64, 20));
        BlockPos pos = Game.centre(carrier).m_7494_();
        g.place(pos, ModBlocks.LOCKING_VERTICAL_ROTATOR.get());
        HostServerShip turret = (HostServerShip) g.turret(pos);
        assertNotNull(turret.getAttachment(ShipAttachHold.class));
        g.host.tick(10);
        // Ten game ticks run 30 physics ticks, yet only 20 forces are recorded, so the hold lasts
        // 20 physics ticks.
        assertEquals(20, turret.forces.size());           // held for 20 physics ticks, then let go
        assertNotNull(turret.getAttachment(TurretReactionCanceller.class));
        // While unpowered the turret loads no torque onto the carrier.
        assertTrue(carrier.torques.stream().allMatch(t -> t.length() == 0));
        g.server.setSignal(pos.m_121945_(Direction.EAST), 15);
        g.host.tick();
        List<Vector3dc> torques = carrier.torques;
        Vector3dc kick = torques.stream().filter(t -> t.length() > 0).findFirst().get();
        // The first nonzero reaction torque on the carrier is purely about +y, the vertical
        // turning axis.
        assertTrue(kick.y() > 0 && Math.abs(kick.x()) < 1e-9 && Math.abs(kick.z()) < 1e-9);
    }

    @Test
    void persistentDataReachesTheClientByUpdateTagAndByDataPacket() {
        Game g = new Game();
        BlockPos cam = new BlockPos(3, 64, 0);
        g.place(POS, ModBlocks.LOCKING_ROTATOR.get());
        g.place(cam, ModBlocks.CAMERA.get());
        // Runs the same three checks for the rotator's block entity and the camera's.
        for (BlockPos pos : List.of(POS, cam)) {
            g.data(pos).m_128347_("Probe", 7);
            g.server.sendUpdateTag(pos);
            assertEquals(7, g.clientData(pos).m_128459_("Probe"));
            g.data(pos).m_128347_("Probe", 8);
            // A block update sends the data by data packet rather than by update tag.
            g.server.m_7260_(pos, g.server.m_8055_(pos), g.server.m_8055_(pos), 3);
            assertEquals(8, g.clientData(pos).m_128459_("Probe"));
            g.client.m_7702_(pos).handleUpdateTag(new CompoundTag());   // no sync key: left as it was
            assertEquals(8, g.clientData(pos).m_128459_("Probe"));
        }
    }
}
