// Stand-in for the ship physics mod (not the real mod): the host's ship part.
package host;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3i;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.ClientShipTransformProvider;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.ShipPhysicsListener;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.api.world.LevelYRange;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.api.world.ShipWorld;
import org.valkyrienskies.core.internal.joints.VSFixedJoint;

/**
 * The ship world of one level. The server level's ships are made by {@link #assemble} and moved
 * by fixed joints in {@link #physicsTick}; the client level mirrors them ({@link #syncClient},
 * {@link #renderFrame}). Ship i claims block columns x, z in [12,000,000 + 4096·i, +4096).
 */
public final class Shipyard implements ShipWorld, QueryableShipData<Ship> {
    public static final LevelYRange Y_RANGE = new LevelYRange(-64, 319);
    private static final Map<Level, Shipyard> YARDS = new WeakHashMap<>();

    private final TreeMap<Long, HostShip> ships = new TreeMap<>();
    private final TreeMap<Integer, VSFixedJoint> joints = new TreeMap<>();
    private long nextShipId = 1;
    private int nextJointId;

    public static synchronized Shipyard of(Level level) {
        return YARDS.computeIfAbsent(level, l -> new Shipyard());
    }

    /**
     * Moves the block at pos (state and persistent data) to the centre of a new ship's claim; the
     * ship shows it where it was (through the parent ship's transform if pos is in a ship).
     */
    public static HostServerShip assemble(ServerLevel level, BlockPos pos, double scale) {
        Shipyard yard = of(level);
        long id = yard.nextShipId++;
        int min = (int) (12_000_000 + id * 4096);
        ChunkClaim claim = new ChunkClaim(min, min, 4096);
        Vector3i c = claim.getCenterBlockCoordinates(Y_RANGE, new Vector3i());
        BlockPos target = new BlockPos(c.x, c.y, c.z);
        BlockEntity old = level.m_7702_(pos);
        level.m_7731_(target, level.m_8055_(pos), 3);
        BlockEntity be = level.m_7702_(target);
        if (old != null && be != null) {
            be.getPersistentData().m_128391_(old.getPersistentData().m_6426_());
            be.m_6596_();
            level.sendUpdateTag(target);
        }
        level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);

        Vector3d inWorld = new Vector3d(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        Quaterniond rot = new Quaterniond();
        HostShip parent = yard.shipManaging(pos);
        if (parent != null) {
            parent.getTransform().getShipToWorld().transformPosition(inWorld);
            rot.set(parent.getTransform().getShipToWorldRotation());
        }
        HostServerShip ship = new HostServerShip(level, id, claim,
                new ShipFrame(inWorld, rot, new Vector3d(scale), new Vector3d(c).add(0.5, 0.5, 0.5)));
        yard.ships.put(id, ship);
        return ship;
    }

    /** Puts the ship's positionInShip at posInWorld, turned by rot (scale kept); a client ship at once. */
    public static void setTransform(Ship ship, Vector3dc posInWorld, Quaterniondc rot) {
        ShipTransform t = ship.getTransform();
        ShipFrame f = new ShipFrame(posInWorld, rot, t.getShipToWorldScaling(), t.getPositionInShip());
        if (ship instanceof HostServerShip s) s.transform = f; else ((HostClientShip) ship).place(f);
    }

    /**
     * One physics tick (1/60 s): fixed joints are solved (parents first), velocity and omega derived,
     * then the ships' {@link ShipPhysicsListener} attachments run.
     */
    public static void physicsTick(ServerLevel level) {
        Shipyard y = of(level);
        Map<Long, VSFixedJoint> byChild = new TreeMap<>();
        for (VSFixedJoint j : y.joints.values()) if (j.getShipId0() != null) byChild.put(j.getShipId0(), j);
        Set<Long> done = new HashSet<>();
        for (Long child : byChild.keySet()) y.solve(child, byChild, done);

        List<HostServerShip> server = new ArrayList<>();
        for (HostShip s : y.ships.values()) if (s instanceof HostServerShip h) server.add(h);
        for (HostServerShip s : server) s.deriveMotion(1 / 60.0);
        PhysLevel phys = id -> y.ships.get(id) instanceof HostServerShip h ? h : null;
        for (HostServerShip s : server) {
            for (Object a : new ArrayList<>(s.attachments.values())) {
                if (a instanceof ShipPhysicsListener l) l.physTick(s, phys);
            }
        }
    }

    /** Places ship0 so its pose0 frame lies on ship1's pose1 frame (or the world's): R0 = R1·rot1·rot0⁻¹. */
    private void solve(long child, Map<Long, VSFixedJoint> byChild, Set<Long> done) {
        VSFixedJoint j = byChild.get(child);
        if (j == null || !done.add(child)) return;
        Long pid = j.getShipId1();
        if (pid != null) solve(pid, byChild, done);
        Quaterniond rot = new Quaterniond(j.getPose1().getRot()).mul(new Quaterniond(j.getPose0().getRot()).conjugate());
        Vector3d anchor = new Vector3d(j.getPose1().getPos());
        if (pid != null) {
            if (!(ships.get(pid) instanceof HostServerShip p)) return;
            p.transform.getShipToWorld().transformPosition(anchor);
            rot.premul(p.transform.getShipToWorldRotation());
        }
        if (!(ships.get(child) instanceof HostServerShip ship)) return;
        ShipFrame t = ship.transform;
        Vector3d off = rot.transform(new Vector3d(j.getPose0().getPos()).sub(t.getPositionInShip()).mul(t.getShipToWorldScaling()));
        ship.transform = new ShipFrame(anchor.sub(off), rot, t.getShipToWorldScaling(), t.getPositionInShip());
    }

    /**
     * Client tick: the client's ships mirror the server's (ids, claims); each one's current tick
     * transform becomes its previous, and the server's (or its provider's) its current.
     */
    public static void syncClient(ServerLevel server, ClientLevel client) {
        Shipyard s = of(server), c = of(client);
        c.ships.keySet().retainAll(s.ships.keySet());
        for (HostShip ss : s.ships.values()) {
            ShipTransform t = ss.getTransform();
            if (c.ships.get(ss.getId()) instanceof HostClientShip cs) {
                ShipTransform p = cs.provider == null ? null : cs.provider.provideNextTransform(cs.prev, cs.current, t);
                cs.prev = cs.current;
                cs.current = p == null ? t : p;
            } else {
                c.ships.put(ss.getId(), new HostClientShip(client, ss.getId(), ss.getChunkClaim(), t));
            }
        }
    }

    /** A frame: render transforms from the providers (null keeps the last), else interpolated ticks. */
    public static void renderFrame(ClientLevel level, double partialTick) {
        for (HostShip s : of(level).ships.values()) {
            HostClientShip cs = (HostClientShip) s;
            ClientShipTransformProvider p = cs.provider;
            ShipTransform a = cs.prev, b = cs.current;
            ShipTransform r = p != null ? p.provideNextRenderTransform(a, b, partialTick)
                    : new ShipFrame(new Vector3d(a.getPositionInWorld()).lerp(b.getPositionInWorld(), partialTick),
                            new Quaterniond(a.getShipToWorldRotation()).slerp(b.getShipToWorldRotation(), partialTick),
                            b.getShipToWorldScaling(), b.getPositionInShip());
            if (r != null) cs.render = r;
        }
    }

    /** The live joints by id (a copy). */
    public Map<Integer, VSFixedJoint> joints() { return new TreeMap<>(joints); }

    /** Returns the new joint's id (from 0). */
    public int addJoint(VSFixedJoint joint) {
        joints.put(nextJointId, joint);
        return nextJointId++;
    }

    public void removeJoint(int id) { joints.remove(id); }

    /** The ship whose claim holds pos, or null. */
    public HostShip shipManaging(BlockPos pos) {
        for (HostShip s : ships.values()) if (s.getChunkClaim().contains(pos.m_123341_(), pos.m_123343_())) return s;
        return null;
    }

    @Override public QueryableShipData<Ship> getAllShips() { return this; }
    @Override public Ship getById(long id) { return ships.get(id); }

    @Override
    public Iterable<Ship> getIntersecting(AABBdc box) {
        List<Ship> out = new ArrayList<>();
        for (HostShip s : ships.values()) if (s.intersects(box)) out.add(s);
        return out;
    }
}
