// Stand-in for the ship physics mod (not the real mod): the host's ship part.
package host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;

/** A ship of one level: an id, a chunk claim, and the level's blocks inside that claim. */
public abstract class HostShip implements Ship {
    private final Level level;
    private final long id;
    private final ChunkClaim claim;

    HostShip(Level level, long id, ChunkClaim claim) {
        this.level = level;
        this.id = id;
        this.claim = claim;
    }

    @Override public long getId() { return id; }
    @Override public ChunkClaim getChunkClaim() { return claim; }

    /** The level's non-air blocks in the claim (ship coordinates). */
    List<BlockPos> blocks() {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : level.blockPositions()) if (claim.contains(p.m_123341_(), p.m_123343_())) out.add(p);
        return out;
    }

    /** Whether the world box of the blocks (as the transform places them) overlaps box. */
    boolean intersects(AABBdc box) {
        AABBd b = new AABBd();
        for (BlockPos p : blocks()) {
            b.union(p.m_123341_(), p.m_123342_(), p.m_123343_()).union(p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1);
        }
        return b.isValid() && b.transform(getTransform().getShipToWorld()).intersectsAABB(new AABBd(box));
    }
}
