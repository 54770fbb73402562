// Stand-in for Minecraft 1.20.1 (not the real game): the six directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis { X, Y, Z }

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }

    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

    /** Opposite direction. */
    public Direction m_122424_() {
        for (Direction d : values()) if (d.x == -x && d.y == -y && d.z == -z) return d;
        throw new IllegalStateException();
    }

    /** Clockwise seen from above; only horizontal directions turn. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get clockwise direction of " + this);
        };
    }

    /** Counter-clockwise seen from above. */
    public Direction m_122428_() {
        return m_122427_().m_122424_();
    }

    /** Horizontal direction of a yaw in degrees (0 = south, 90 = west). */
    public static Direction fromYRot(double yaw) {
        int q = Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4);
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[q];
    }
}
