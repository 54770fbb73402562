package net.dorlazo.rotation.servo;

import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.ShipPhysicsListener;
import org.valkyrienskies.core.api.world.PhysLevel;

/**
 * Cancels the reaction torque a turret's spin puts on its parent ship.
 *
 * <p>Each physics tick it computes the angular momentum of the turret and its shaft descendants
 * relative to the parent (combined world inertia times the turret's angular velocity minus the
 * parent's) and applies the change since the last tick, as a rate, as a world torque on the parent.
 * If the parent is missing the state is reset; any failure skips the tick.
 */
public final class TurretReactionCanceller implements ShipPhysicsListener {

    private final long parentId;

    // Angular-momentum-delta state: last tick's relative angular momentum of (turret + descendants).
    // The delta per tick is the torque applied on the parent.
    private final Vector3d lastMomentum = new Vector3d();
    /**
     * This is false on the first tick and after a reset. That tick only records momentum, so it
     * never differences against zero.
     */
    private boolean hasLast = false;
    /**
     * Scratch values are reused every tick to avoid allocation, so one instance must not run
     * physTick concurrently.
     */
    private final Vector3d wRel = new Vector3d();
    private final Vector3d momentum = new Vector3d();
    private final Vector3d dL = new Vector3d();
    private final Matrix3d iEff = new Matrix3d();
    private final Matrix3d iScratch = new Matrix3d();
    private final Matrix3d rScratch = new Matrix3d();
    private final Matrix3d rtScratch = new Matrix3d();
    private final Matrix3d mScratch = new Matrix3d();
    private final Quaterniond qScratch = new Quaterniond();

    /**
     * The delta is divided by a fixed 1/60 s, so a momentum change of 2 in one tick becomes a
     * torque of 120.
     */
    private static final double DT = 1.0 / 60.0;
    private static final double GAIN = 1.0; // 1.0 = full reaction

    public TurretReactionCanceller(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public void physTick(PhysShip turret, PhysLevel level) {
        try {
            PhysShip parent = level.getShipById(parentId);
            // Dropping hasLast stops the first tick after the parent returns from differencing
            // against stale momentum.
            if (parent == null) { hasLast = false; return; }   // parent gone → reset

            // Turret spin relative to the parent, weighted by the world inertia of the turret
            // plus every shaft descendant.
            Vector3dc wt = turret.getOmega();
            Vector3dc wp = parent.getOmega();
            wRel.set(wt.x() - wp.x(), wt.y() - wp.y(), wt.z() - wp.z());

            // worldInertia overwrites iEff, so nothing carries over between ticks.
            worldInertia(turret, iEff);                               // t's own moment
            for (long descId : RevoluteRotatorDriver.descendantsArr(turret.getId())) {
                PhysShip d = level.getShipById(descId);
                if (d != null) iEff.add(worldInertia(d, iScratch));   // plus each descendant's
            }
            iEff.transform(momentum.set(wRel));                       // L = I_eff * (omegaT - omegaParent)
            if (hasLast) {
                dL.set(momentum).sub(lastMomentum).mul(GAIN / DT);    // d(L)/dt = torque loaded
                parent.applyWorldTorque(dL);                          // cancels the reaction on the parent
            }
            lastMomentum.set(momentum);
            hasLast = true;
        } catch (Throwable ignored) {
            // Non-fatal: a failure just skips this tick.
        }
    }

    /** World-frame inertia of a ship: R · I_body · Rᵀ, via the ship-to-world rotation quaternion. */
    private Matrix3d worldInertia(PhysShip s, Matrix3d out) {
        // out must not be rScratch, rtScratch or mScratch, because those are read while out is
        // being written.
        Matrix3dc iBody = s.getMomentOfInertia();
        Quaterniondc q = s.getTransform().getShipToWorldRotation();
        qScratch.set(q.x(), q.y(), q.z(), q.w());
        rScratch.set(qScratch);
        rtScratch.set(rScratch).transpose();
        mScratch.set(iBody);
        out.set(rScratch).mul(mScratch).mul(rtScratch);
        return out;
    }
}
