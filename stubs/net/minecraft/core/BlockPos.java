// Stand-in for Minecraft 1.20.1 (not the real game): a block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    /** Above. */
    public BlockPos m_7494_() { return offset(0, 1, 0); }
    /** Neighbour in a direction. */
    public BlockPos m_121945_(Direction d) { return offset(d.m_122429_(), d.m_122430_(), d.m_122431_()); }
    /** Immutable copy. */
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }

    /** Block containing a point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 center() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }

    @Override public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }
    /**
     * This stub hashes as (x * 31 + y) * 31 + z, unlike Minecraft's Vec3i, which hashes as (y + z
     * * 31) * 31 + x, so hash order differs.
     */
    @Override public int hashCode() { return (x * 31 + y) * 31 + z; }
    @Override public String toString() { return "BlockPos{" + x + ", " + y + ", " + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_122169_(double x, double y, double z) {
            return m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
    }
}
