// Stand-in for the ship physics mod (not the real mod): the host's ship part.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.AxisAngle4d;
import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;

/**
 * A loaded server ship, and also its physics-tick view: each block is a unit cube of mass 1000,
 * velocity and omega come from the transform change per physics tick, and applied forces and
 * torques are recorded (all in world axes).
 */
public final class HostServerShip extends HostShip implements LoadedServerShip, PhysShip {
    ShipFrame transform;
    private ShipFrame lastPhysics;
    private final Vector3d velocity = new Vector3d(), omega = new Vector3d();
    final Map<Class<?>, Object> attachments = new LinkedHashMap<>();
    public final List<Vector3dc> forces = new ArrayList<>(), torques = new ArrayList<>();

    HostServerShip(ServerLevel level, long id, ChunkClaim claim, ShipFrame transform) {
        super(level, id, claim);
        this.transform = transform;
    }

    @Override public ShipFrame getTransform() { return transform; }
    @Override public <T> T getAttachment(Class<T> type) { return type.cast(attachments.get(type)); }

    @Override
    public <T> void setAttachment(Class<T> type, T value) {
        if (value == null) attachments.remove(type); else attachments.put(type, value);
    }

    @Override public Vector3dc getVelocity() { return velocity; }
    @Override public Vector3dc getOmega() { return omega; }
    @Override public double getMass() { return blocks().size() * 1000.0; }

    @Override
    public Matrix3dc getMomentOfInertia() {
        Vector3dc c = transform.getPositionInShip();
        double xx = 0, yy = 0, zz = 0, xy = 0, xz = 0, yz = 0;
        for (BlockPos p : blocks()) {
            double x = p.m_123341_() + 0.5 - c.x(), y = p.m_123342_() + 0.5 - c.y(), z = p.m_123343_() + 0.5 - c.z();
            xx += y * y + z * z + 1 / 6.0;
            yy += x * x + z * z + 1 / 6.0;
            zz += x * x + y * y + 1 / 6.0;
            xy -= x * y;
            xz -= x * z;
            yz -= y * z;
        }
        return new Matrix3d(xx, xy, xz, xy, yy, yz, xz, yz, zz).scale(1000);
    }

    @Override public void applyInvariantForce(Vector3dc f) { forces.add(new Vector3d(f)); }
    @Override public void applyInvariantTorque(Vector3dc t) { torques.add(new Vector3d(t)); }
    @Override public void applyWorldTorque(Vector3dc t) { torques.add(new Vector3d(t)); }

    /** Velocity and omega from the transform change since the last physics tick (zero at first). */
    void deriveMotion(double dt) {
        ShipFrame last = lastPhysics, now = lastPhysics = transform;
        velocity.zero();
        omega.zero();
        if (last == null) return;
        Vector3dc c = now.getPositionInShip();
        now.getShipToWorld().transformPosition(c, velocity).sub(last.getShipToWorld().transformPosition(c, new Vector3d())).div(dt);
        AxisAngle4d aa = new AxisAngle4d(new Quaterniond(now.getShipToWorldRotation())
                .mul(new Quaterniond(last.getShipToWorldRotation()).conjugate()).normalize());
        double angle = aa.angle > Math.PI ? aa.angle - 2 * Math.PI : aa.angle;
        if (Math.abs(angle) > 1e-12) omega.set(aa.x, aa.y, aa.z).normalize().mul(angle / dt);
    }
}
