// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.bodies.properties.BodyTransform;

import host.ShipFrame;

public final class VsCore {
    public BodyTransform newBodyTransform(Vector3dc posInWorld, Quaterniondc rot, Vector3dc scale, Vector3dc posInShip) {
        return new ShipFrame(posInWorld, rot, scale, posInShip);
    }
}
