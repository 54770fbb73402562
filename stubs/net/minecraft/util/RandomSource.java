// Stand-in for Minecraft 1.20.1 (not the real game): a random number source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) { this.random = new Random(seed); }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    /** Next double in [0, 1). */
    public double m_188500_() { return random.nextDouble(); }
}
