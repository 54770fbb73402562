package net.dorlazo.rotation.servo;

import java.util.concurrent.atomic.AtomicInteger;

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
 * Holds a ship still for a limited number of physics ticks via per-tick damping: each tick it
 * applies a force opposing the ship's linear velocity and a torque opposing its angular velocity
 * in world axes. Once the countdown runs out it does nothing.
 */
public final class ShipAttachHold implements ShipPhysicsListener {
    /** Damping gain; applied as force = gain * mass * (-velocity). */
    private static final double LINEAR_K = 30.0;
    /**
     * Torque uses the same gain but is scaled by world inertia instead of mass. For the force,
     * mass 1000 and velocity 0.1 give 30 * 1000 * 0.1 = 3000 against the motion.
     */
    private static final double ANGULAR_K = 30.0;
    /** Remaining physics ticks of damping. Atomic: {@link #physTick} runs on a physics thread. */
    private final AtomicInteger ticksLeft;

    public ShipAttachHold(int physicsTicks) {
        this.ticksLeft = new AtomicInteger(physicsTicks);
    }

    /** Reset the damping countdown. */
    public void refresh(int physicsTicks) {
        this.ticksLeft.set(physicsTicks);
    }

    @Override
    public void physTick(PhysShip ship, PhysLevel level) {
        // A count of zero or less leaves the listener inert until refresh sets a new count.
        if (ticksLeft.get() <= 0) return;
        ticksLeft.decrementAndGet();
        try {
            double mass = ship.getMass();
            // Linear: oppose the ship's own velocity.
            Vector3dc v = ship.getVelocity();
            ship.applyInvariantForce(new Vector3d(-v.x(), -v.y(), -v.z()).mul(LINEAR_K * mass));

            // Angular: torque = I_world * (-omega) * gain, with I_world = R * I_body * R^T and R
            // built from the ship-to-world quaternion.
            Vector3dc w = ship.getOmega();
            Matrix3dc iBody = ship.getMomentOfInertia();
            Quaterniondc q = ship.getTransform().getShipToWorldRotation();
            Matrix3d r = new Matrix3d().set(new Quaterniond(q.x(), q.y(), q.z(), q.w()));
            // Each factor is a fresh copy, because mul and transpose change the matrix they are
            // called on.
            Matrix3d iWorld = new Matrix3d(r).mul(new Matrix3d(iBody)).mul(new Matrix3d(r).transpose());
            Vector3d torque = iWorld.transform(new Vector3d(-w.x(), -w.y(), -w.z())).mul(ANGULAR_K);
            ship.applyInvariantTorque(torque);
        } catch (Throwable ignored) {
            // A failure must not kill the physics tick; the next tick tries again.
        }
    }
}
