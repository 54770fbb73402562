// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Vector3i;
import org.valkyrienskies.core.api.world.LevelYRange;

/** A square of block columns (all heights) reserved for one ship's blocks. */
public final class ChunkClaim {
    private final int minX, minZ, size;

    public ChunkClaim(int minX, int minZ, int size) {
        this.minX = minX;
        this.minZ = minZ;
        this.size = size;
    }

    public boolean contains(int x, int z) {
        return x >= minX && x < minX + size && z >= minZ && z < minZ + size;
    }

    /** The middle column at the middle of the y range, written into dest. */
    public Vector3i getCenterBlockCoordinates(LevelYRange y, Vector3i dest) {
        return dest.set(minX + size / 2, y.getMinY() + (y.getMaxY() - y.getMinY() + 1) / 2, minZ + size / 2);
    }
}
