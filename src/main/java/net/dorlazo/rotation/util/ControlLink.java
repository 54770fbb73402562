/*
 * Decides whether a seat entity is linked to a given control position by reading ControlX/Y/Z
 * values from the persistent data of a block entity at or beside the seat. seatLinkedTo asks
 * lookup, which reuses a result cached per entity UUID for 40 ticks and otherwise calls resolve.
 * resolve first maps the seat position into the local space of each ship whose bounds intersect
 * the seat's box, then tries the plain world position. readLink checks the exact block before its
 * 26 neighbours.
 */
package net.dorlazo.rotation.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public final class ControlLink {
    private ControlLink() {}

    /**
     * Cached outcome: found is false when no linked block was located; otherwise nx, ny and nz
     * hold the floored control coordinates.
     */
    private record SeatLink(long expiryTick, boolean found, int nx, int ny, int nz) {}

    private static final Map<UUID, SeatLink> CACHE = new ConcurrentHashMap<>();
    private static final long TTL_TICKS = 40;

    /**
     * Both sides are floored before comparing, so a cx of 10.7 matches a stored ControlX of 10.2
     * because each floors to 10.
     */
    public static boolean seatLinkedTo(Level level, Entity seatEntity,
                                       BlockPos turretPos, double cx, double cy, double cz) {
        if (seatEntity == null) return false;
        SeatLink link = lookup(level, seatEntity);
        return link.found()
                && link.nx() == (int) Math.floor(cx)
                && link.ny() == (int) Math.floor(cy)
                && link.nz() == (int) Math.floor(cz);
    }

    private static SeatLink lookup(Level level, Entity seatEntity) {
        long now = level.m_46467_();
        UUID key = seatEntity.m_20148_();
        SeatLink cached = CACHE.get(key);
        // An entry is reused while now is below its expiry, so a result made at tick 100 expires
        // at 140 and serves ticks 100 through 139.
        if (cached != null && now < cached.expiryTick()) return cached;

        // Failed lookups are cached as well, so a link placed afterwards may not be seen for up to
        // 40 ticks.
        SeatLink fresh = resolve(level, seatEntity, now + TTL_TICKS);
        CACHE.put(key, fresh);
        // Drop expired entries once the cache grows
        if (CACHE.size() > 64) CACHE.entrySet().removeIf(e -> now >= e.getValue().expiryTick());
        return fresh;
    }

    private static SeatLink resolve(Level level, Entity seatEntity, long expiry) {
        double wx = seatEntity.m_20185_();
        double wy = seatEntity.m_20186_();
        double wz = seatEntity.m_20189_();
        try {
            // Check ship-local positions first, then the world position
            for (Object o : VSGameUtilsKt.getShipObjectWorld(level).getAllShips()
                    .getIntersecting(VectorConversionsMCKt.toJOML(seatEntity.m_20191_()))) {
                if (o instanceof Ship s) {
                    Vector3d local = new Vector3d(wx, wy, wz);
                    // Uses the same vector as source and destination, turning the world position
                    // into ship-local coordinates in place.
                    s.getTransform().getWorldToShip().transformPosition(local, local);
                    SeatLink shipLink = readLink(level, local.x, local.y, local.z, expiry);
                    if (shipLink != null) return shipLink;
                }
            }
            SeatLink worldLink = readLink(level, wx, wy, wz, expiry);
            if (worldLink != null) return worldLink;
        } catch (Throwable ignored) {}
        return new SeatLink(expiry, false, 0, 0, 0);
    }

    private static SeatLink readLink(Level level, double px, double py, double pz, long expiry) {
        int bx = (int) Math.floor(px);
        int by = (int) Math.floor(py);
        int bz = (int) Math.floor(pz);
        SeatLink exact = linkAt(level, bx, by, bz, expiry);
        if (exact != null) return exact;
        // Fall back to the 26 neighbouring blocks
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    m.m_122178_(bx + dx, by + dy, bz + dz);
                    // The first hit in loop order wins, starting at offset -1 on each axis, when
                    // several neighbours carry links.
                    SeatLink s = linkAt(level, m.m_123341_(), m.m_123342_(), m.m_123343_(), expiry);
                    if (s != null) return s;
                }
        return null;
    }

    private static SeatLink linkAt(Level level, int x, int y, int z, long expiry) {
        BlockEntity be = level.m_7702_(new BlockPos(x, y, z));
        if (be == null) return null;
        CompoundTag t = be.getPersistentData();
        // Only the ControlX key is tested; the Y and Z values are read without their own check.
        if (!t.m_128441_("ControlX")) return null;
        return new SeatLink(expiry, true,
                (int) Math.floor(t.m_128459_("ControlX")),
                (int) Math.floor(t.m_128459_("ControlY")),
                (int) Math.floor(t.m_128459_("ControlZ")));
    }
}
