// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix3dc;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** A ship as the physics tick sees it. Vectors in world axes; inertia about positionInShip, ship axes. */
public interface PhysShip {
    long getId();
    double getMass();
    Vector3dc getVelocity();
    Vector3dc getOmega();
    Matrix3dc getMomentOfInertia();
    ShipTransform getTransform();
    void applyInvariantForce(Vector3dc force);
    void applyInvariantTorque(Vector3dc torque);
    void applyWorldTorque(Vector3dc torque);
}
