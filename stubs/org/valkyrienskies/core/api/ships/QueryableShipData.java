// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.joml.primitives.AABBdc;

public interface QueryableShipData<T extends Ship> {
    /** The ship with this id, or null. */
    T getById(long id);

    /** Ships whose world box overlaps the box. */
    Iterable<T> getIntersecting(AABBdc box);
}
