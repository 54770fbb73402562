// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.internal.joints;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/** A joint's frame on one ship, in that ship's coordinates. */
public final class VSJointPose {
    private final Vector3dc pos;
    private final Quaterniondc rot;

    public VSJointPose(Vector3dc pos, Quaterniondc rot) {
        this.pos = new Vector3d(pos);
        this.rot = new Quaterniond(rot);
    }

    public Vector3dc getPos() { return pos; }
    public Quaterniondc getRot() { return rot; }
}
