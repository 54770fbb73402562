// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.bodies.properties;

import org.joml.Matrix4dc;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

/** Placement of a body: world = positionInWorld + R·S·(p − positionInShip). */
public interface BodyTransform {
    Vector3dc getPositionInWorld();
    Vector3dc getPositionInShip();
    Quaterniondc getShipToWorldRotation();
    Vector3dc getShipToWorldScaling();
    Matrix4dc getShipToWorld();
    Matrix4dc getWorldToShip();
}
