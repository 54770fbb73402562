// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.mod.common.util;

import net.minecraft.world.phys.AABB;

import org.joml.primitives.AABBd;

public final class VectorConversionsMCKt {
    public static AABBd toJOML(AABB b) {
        return new AABBd(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
    }
}
