// Stand-in for Minecraft 1.20.1 (not the real game): a collision shape, either a full block or empty.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(false);
    public static final VoxelShape EMPTY = new VoxelShape(true);

    private final boolean empty;

    private VoxelShape(boolean empty) { this.empty = empty; }

    /** Whether the shape is empty. */
    public boolean m_83281_() { return empty; }
}
