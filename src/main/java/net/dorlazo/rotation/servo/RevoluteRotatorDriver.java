package net.dorlazo.rotation.servo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.valkyrienwarium.ships.JointUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;
import org.valkyrienskies.core.internal.joints.VSFixedJoint;
import org.valkyrienskies.core.internal.joints.VSJointPose;

/** Drives shaft ships through fixed welds that are re-created at the commanded angle and offset. */
public final class RevoluteRotatorDriver {
    private RevoluteRotatorDriver() {}

    // Per-shipId cache of descendantsArr results, so callers get a stable long[] without rebuilding it.
    private static final Map<Long, long[]> DESC_CACHE = new ConcurrentHashMap<>();
    private static volatile int regGen = 0;       // bumped whenever FIXED_REG changes
    /**
     * Starting at -1 guarantees a mismatch with regGen on the first lookup, so the first
     * descendantsArr call resets the cache.
     */
    private static volatile int descCacheGen = -1;

    private static void bumpRegGen() { regGen++; }

    // Fixed-weld drive for shaft ships: an immutable base weld plus the currently live weld.
    private static final class FixedEntry {
        final Long id0, id1;                          // immutable: ship ids of the weld (id1 = parent, or null)
        final Vector3dc pos0, pos1; final Quaterniondc rot0, rot1;  // immutable base anchors
        volatile int liveId = -1;                     // joint id of the live weld, or -1
        volatile boolean pending = false;             // a reweld is in flight
        volatile double lastAngle = Double.NaN;       // theta of the weld liveId realizes
        volatile double lastOffset = 0;               // shaft-axis offset of the weld liveId realizes
        FixedEntry(VSFixedJoint base) {
            id0 = base.getShipId0(); id1 = base.getShipId1(); pos0 = base.getPose0().getPos(); rot0 = base.getPose0().getRot();
            pos1 = base.getPose1().getPos(); rot1 = base.getPose1().getRot();
        }
    }
    private static final Map<Long, FixedEntry> FIXED_REG = new ConcurrentHashMap<>();

    /** Record the immutable fixed-weld base for a shaft ship. */
    public static void registerFixedBase(long shaftShipId, VSFixedJoint base) { FIXED_REG.put(shaftShipId, new FixedEntry(base)); bumpRegGen(); }
    public static boolean isShaftShip(long shipId) { return FIXED_REG.containsKey(shipId); }
    /** Parent ship id of a shaft ship (the weld anchor), or null. */
    public static Long getWeldParentId(long shaftShipId) { FixedEntry e = FIXED_REG.get(shaftShipId); return e == null ? null : e.id1; }
    public static List<Long> descendantsOf(long shipId) {
        long[] arr = descendantsArr(shipId);
        java.util.ArrayList<Long> out = new java.util.ArrayList<>(arr.length);
        for (long v : arr) out.add(v);
        return out;
    }
    /** Shaft ships whose weld-parent chain (up to 32 links) reaches shipId; cached per shipId until the registry changes. */
    public static long[] descendantsArr(long shipId) {
        if (descCacheGen != regGen) { DESC_CACHE.clear(); descCacheGen = regGen; }
        long[] cached = DESC_CACHE.get(shipId);
        // The cached array is shared by every caller for this shipId, so it must not be modified.
        if (cached != null) return cached;
        java.util.List<Long> out = new java.util.ArrayList<>();
        for (var e : FIXED_REG.entrySet()) {
            Long p = e.getValue().id1;
            // Walks up the weld-parent links, and the 32-link cap ends the walk even if the links
            // form a cycle. With A welded to B and B welded to C, a lookup for C returns A and B.
            for (int i = 0; p != null && i < 32; i++) { if (p.longValue() == shipId) { out.add(e.getKey()); break; } FixedEntry pe = FIXED_REG.get(p); p = pe == null ? null : pe.id1; }
        }
        long[] arr = new long[out.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = out.get(i);
        DESC_CACHE.put(shipId, arr);
        return arr;
    }

    /**
     * Marks the weld as live at angle 0 and leaves lastOffset alone, so a following driveFixed
     * with theta under 5e-4 and an unchanged offset is skipped.
     */
    public static void setFixedLiveId(long shaftShipId, int id) { FixedEntry e = FIXED_REG.get(shaftShipId); if (e != null) { e.liveId = id; e.lastAngle = 0.0; } }

    /** Reweld the shaft ship's fixed joint rotated by theta about {@code axis} and shifted by
     *  shaftOffset along it. The new weld is added before the old one is removed; skipped while a
     *  reweld is in flight or when angle and offset are unchanged. */
    public static void driveFixed(ServerLevel level, long shaftShipId, double theta, org.joml.Vector3d axis, double shaftOffset) {
        FixedEntry e = FIXED_REG.get(shaftShipId);
        // Only one reweld per shaft is in flight at a time. Commands that arrive meanwhile are
        // dropped, not queued.
        if (e == null || e.pending) return;
        // The skip needs a live weld, so a shaft with liveId -1 is always rewelded. The tolerances
        // are 5e-4 for the angle and 1e-4 for the offset.
        if (e.liveId >= 0 && !Double.isNaN(e.lastAngle)
                && Math.abs(theta - e.lastAngle) < 5e-4 && Math.abs(shaftOffset - e.lastOffset) < 1e-4) return;  // unchanged
        try {
            // Rotation about the axis applied on top of the base rot1, and the offset added to the base pos1.
            org.joml.Quaterniond newRot1 = new org.joml.Quaterniond().fromAxisAngleRad(axis.x, axis.y, axis.z, theta).mul(new org.joml.Quaterniond(e.rot1));
            // The offset is scaled by the axis length, so shaftOffset is a distance along the axis
            // only when the axis is unit length.
            org.joml.Vector3d newPos1 = new org.joml.Vector3d(e.pos1).add(axis.x * shaftOffset, axis.y * shaftOffset, axis.z * shaftOffset);
            VSJointPose p0 = new VSJointPose(e.pos0, e.rot0), p1 = new VSJointPose(newPos1, newRot1);
            // The weld is built from the immutable base every time, so theta and shaftOffset are
            // absolute and repeated rewelds do not accumulate error.
            VSFixedJoint weld = new VSFixedJoint(e.id0, p0, e.id1, p1, null, 1.0E-10);
            // oldId is captured before the add, so the callback removes the weld that was live
            // when this reweld started.
            int oldId = e.liveId; e.pending = true;
            // A failed add (null id) leaves the old weld and its angle recorded. A shaft removed while
            // the add was in flight gets the new weld removed as well.
            JointUtil.addJoint(level, weld, id -> {
                if (id != null && FIXED_REG.get(shaftShipId) != e) { try { JointUtil.removeJointById(level, id); } catch (Throwable ignored) {} }
                else if (id != null) { e.liveId = id; e.lastAngle = theta; e.lastOffset = shaftOffset; if (oldId >= 0) try { JointUtil.removeJointById(level, oldId); } catch (Throwable ignored) {} }
                e.pending = false;
            });
        } catch (Throwable ignored) { e.pending = false; }
    }

    public static void removeFixed(ServerLevel level, long shaftShipId) {
        FixedEntry e = FIXED_REG.remove(shaftShipId); bumpRegGen();   // invalidates the descendant cache
        if (e != null && e.liveId >= 0) try { JointUtil.removeJointById(level, e.liveId); } catch (Throwable ignored) {}
    }
    public static void clearFixedBases() { FIXED_REG.clear(); DESC_CACHE.clear(); bumpRegGen(); }

    // ── Fixed-weld NBT persistence ──
    /** Serialize a fixed weld's ship ids + both anchors so it can be rebuilt on load. */
    public static void writeWeld(CompoundTag out, VSFixedJoint weld) {
        out.m_128356_("id0", weld.getShipId0());
        // id1 is optional, so the h1 flag records whether it was written. relinkIfNeeded reads id1
        // only when h1 is set.
        if (weld.getShipId1() != null) { out.m_128379_("h1", true); out.m_128356_("id1", weld.getShipId1()); }
        putPose(out, "0", weld.getPose0()); putPose(out, "1", weld.getPose1());
    }

    /** Rebuild + re-register a shaft ship's fixed-weld drive from persisted data if it isn't registered yet. */
    public static void relinkIfNeeded(long shaftShipId, CompoundTag weld) {
        // A shaft that is already registered keeps its entry, including its live weld id.
        if (weld == null || weld.m_128456_() || FIXED_REG.containsKey(shaftShipId)) return;
        Long id0 = weld.m_128454_("id0");
        Long id1 = weld.m_128471_("h1") ? weld.m_128454_("id1") : null;
        // The rebuilt entry has no live weld (liveId -1), so the next driveFixed always creates
        // one.
        VSFixedJoint base = new VSFixedJoint(id0, readPose(weld, "0"), id1, readPose(weld, "1"), null, 1.0E-10);
        registerFixedBase(shaftShipId, base);
    }

    /**
     * Keys combine a prefix, the pose tag and a component. For s = "1" they are p1x, p1y, p1z,
     * r1x, r1y, r1z and r1w, and readPose must use the same layout.
     */
    private static void putPose(CompoundTag t, String s, VSJointPose pose) {
        org.joml.Vector3dc p = pose.getPos(); org.joml.Quaterniondc r = pose.getRot();
        t.m_128347_("p" + s + "x", p.x()); t.m_128347_("p" + s + "y", p.y()); t.m_128347_("p" + s + "z", p.z());
        t.m_128347_("r" + s + "x", r.x()); t.m_128347_("r" + s + "y", r.y()); t.m_128347_("r" + s + "z", r.z()); t.m_128347_("r" + s + "w", r.w());
    }
    private static VSJointPose readPose(CompoundTag t, String s) {
        org.joml.Vector3d pos = new org.joml.Vector3d(t.m_128459_("p" + s + "x"), t.m_128459_("p" + s + "y"), t.m_128459_("p" + s + "z"));
        org.joml.Quaterniond rot = new org.joml.Quaterniond(t.m_128459_("r" + s + "x"), t.m_128459_("r" + s + "y"), t.m_128459_("r" + s + "z"), t.m_128459_("r" + s + "w"));
        return new VSJointPose(pos, rot);
    }
}
