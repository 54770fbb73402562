// Stand-in for the ship physics mod (not the real mod): the host's ship part.
package host;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** Immutable ship transform: world = positionInWorld + R·S·(p − positionInShip). */
public final class ShipFrame implements ShipTransform {
    private final Vector3dc posInWorld, posInShip, scaling;
    private final Quaterniondc rotation;
    private final Matrix4d shipToWorld, worldToShip;

    public ShipFrame(Vector3dc posInWorld, Quaterniondc rotation, Vector3dc scaling, Vector3dc posInShip) {
        this.posInWorld = new Vector3d(posInWorld);
        this.posInShip = new Vector3d(posInShip);
        this.scaling = new Vector3d(scaling);
        Quaterniond r = new Quaterniond(rotation).normalize();
        this.rotation = r;
        shipToWorld = new Matrix4d().translation(posInWorld).rotate(r).scale(scaling)
                .translate(-posInShip.x(), -posInShip.y(), -posInShip.z());
        worldToShip = new Matrix4d(shipToWorld).invert();
    }

    @Override public Vector3dc getPositionInWorld() { return posInWorld; }
    @Override public Vector3dc getPositionInShip() { return posInShip; }
    @Override public Quaterniondc getShipToWorldRotation() { return rotation; }
    @Override public Vector3dc getShipToWorldScaling() { return scaling; }
    @Override public Matrix4dc getShipToWorld() { return shipToWorld; }
    @Override public Matrix4dc getWorldToShip() { return worldToShip; }
}
