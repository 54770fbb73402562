// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.world;

/** The block heights of a level, minY..maxY inclusive. */
public final class LevelYRange {
    private final int minY, maxY;

    public LevelYRange(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public int getMinY() { return minY; }
    public int getMaxY() { return maxY; }
}
