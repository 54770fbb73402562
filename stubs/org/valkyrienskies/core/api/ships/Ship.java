// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    /** From 1 up. */
    long getId();
    ShipTransform getTransform();
    ChunkClaim getChunkClaim();
}
