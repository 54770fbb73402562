package net.dorlazo.rotation.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3i;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.ClientShipTransformProvider;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;

/**
 * Client render of the locking kinetic rotator.
 *
 * Installs a {@link ClientShipTransformProvider} on the turret ship that computes its transforms from:
 * <ul>
 *   <li>the parent's frame (interpolated between its previous and current tick transform for rendering),</li>
 *   <li>the block's cached axis/bearing and shaft offset,</li>
 *   <li>the synced kinetic angle {@code KinAngle}.</li>
 * </ul>
 * Pose = {@code parentFrame * rotation(axis, angle)} anchored at the bearing.
 */
public final class LockingClientRender {
    private LockingClientRender() {
    }

    /**
     * Per-ship snapshot. bx/by/bz is the block centre, ax* is a unit axis, and shaftOffset moves
     * the bearing along that axis in blocks.
     */
    private static final class Node {
        Level level;
        BlockPos pos;
        double bx, by, bz, axx, axy, axz, shaftOffset;
        Vector3d pivotInShip;
        boolean grounded;
    }

    /**
     * Keyed by turret ship id. tick() always stores a new Node and never edits a stored one, so a
     * provider reads either the old or the new snapshot whole.
     */
    private static final Map<Long, Node> NODES = new ConcurrentHashMap<>();
    private static ShipTransform worldFrameCache; // identity world frame cache

    /**
     * Wraps into [-π, π] so the spin interpolates along the short arc. A difference of 6.11 rad
     * becomes 6.11 − 6.283 = −0.17 rad.
     */
    private static double wrapPi(double a) {
        return Math.IEEEremainder(a, Math.PI * 2d);
    }

    /** Registers or refreshes the node for the rotator's turret ship and installs its transform provider. */
    public static void tick(Level level, BlockPos pos, BlockState state, boolean vertical, boolean aim,
            DirectionProperty facingProp) {
        if (!(level.m_7702_(pos) instanceof LockingRotatorBlockEntity be)) {
            return;
        }
        long id = be.getPersistentData().m_128454_("ShaftShipId");
        // An id of 0 is treated as no turret ship linked, so there is nothing to drive.
        if (id == 0L) {
            return;
        }
        Ship raw = VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(id);
        // When the ship is not a client ship, its node is dropped and an installed provider keeps
        // returning its last built pose.
        if (!(raw instanceof ClientShip cs)) {
            NODES.remove(id);
            return;
        }

        // A new node on every call, so a changed facing or new synced data takes effect on the
        // next tick without reinstalling the provider.
        Node n = new Node();
        n.level = level;
        n.pos = pos.m_7949_();
        n.bx = pos.m_123341_() + 0.5;
        n.by = pos.m_123342_() + 0.5;
        n.bz = pos.m_123343_() + 0.5;
        // Vertical rotators spin about +Y. Horizontal ones spin about X, and about Z for any other
        // facing axis.
        if (vertical) {
            n.axx = 0;
            n.axy = 1;
            n.axz = 0;
        } else {
            Direction.Axis a = state.m_61143_(facingProp).m_122434_();
            n.axx = a == Direction.Axis.X ? 1 : 0;
            n.axy = 0;
            n.axz = a == Direction.Axis.X ? 0 : 1;
        }
        CompoundTag data = be.getPersistentData();
        // A synced Grounded flag wins. Otherwise the rotator counts as grounded only when its
        // block is on no ship.
        n.grounded = data.m_128441_("Grounded") ? data.m_128471_("Grounded")
                : VSGameUtilsKt.getShipManagingPos(level, pos) == null;
        n.shaftOffset = data.m_128459_("ShaftOffset");
        if (data.m_128441_("PivotX")) {
            n.pivotInShip = new Vector3d(data.m_128459_("PivotX"), data.m_128459_("PivotY"), data.m_128459_("PivotZ"));
        } else {
            // No pivot synced yet: fall back to the centre of the ship's chunk claim.
            Vector3i center = new Vector3i();
            cs.getChunkClaim().getCenterBlockCoordinates(VSGameUtilsKt.getYRange(level), center);
            n.pivotInShip = new Vector3d(center.x() + 0.5, center.y() + 0.5, center.z() + 0.5);
        }
        // Nodes of a level the client has left are dropped, with their Level, once a node of this
        // level first comes in.
        Node prev = NODES.put(id, n);
        if (prev == null || prev.level != level) NODES.values().removeIf(old -> old.level != level);

        if (cs.getTransformProvider() != null) {
            return; // provider already installed; it reads the refreshed node on its next call
        }

        // Both transforms are rebuilt from the parent frame and the synced angle; the render path
        // additionally interpolates the angle between the last two sampled ticks.
        cs.setTransformProvider(new ClientShipTransformProvider() {
            // Last non-null results, returned when no frame can be built so the turret holds its
            // pose instead of jumping. Both stay null until the first successful build.
            private ShipTransform lastLogical, lastRender;
            // NaN means no tick has been sampled yet. The first render call seeds both angles with
            // the live value.
            private double prevAngle = Double.NaN;
            private double curAngle = Double.NaN;
            private double lastPartial = 1.0;

            @Override
            public ShipTransform provideNextTransform(ShipTransform prevShipTransform, ShipTransform shipTransform,
                    ShipTransform latestNetworkTransform) {
                // A missing node means tick() dropped this ship, so the provider falls back to the
                // last pose.
                Node self = node(id, cs);
                ShipTransform built = self == null ? null
                        : build(self, parentLogicalFrame(self), liveTheta(self));
                if (built != null) {
                    lastLogical = built;
                }
                return built != null ? built : lastLogical;
            }

            @Override
            public ShipTransform provideNextRenderTransform(ShipTransform prevShipTransform,
                    ShipTransform shipTransform, double partialTick) {
                Node self = node(id, cs);
                ShipTransform built = self == null ? null
                        : build(self, parentRenderFrameFor(self, partialTick), interpTheta(self, partialTick));
                if (built != null) {
                    lastRender = built;
                }
                return built != null ? built : lastRender;
            }

            private double interpTheta(Node self, double partialTick) {
                double live = liveTheta(self);
                if (Double.isNaN(curAngle)) {
                    prevAngle = live;
                    curAngle = live;
                }
                if (partialTick < lastPartial) { // new physics tick sampled
                    prevAngle = curAngle;
                    curAngle = live;
                }
                lastPartial = partialTick;
                // Unwrapped result along the short arc. With prev 3.0, cur −3.0 and partial 0.5:
                // 3.0 + 0.283 × 0.5 ≈ 3.14, not 0.
                return prevAngle + wrapPi(curAngle - prevAngle) * partialTick;
            }
        });
    }

    /**
     * The ship's node. Once its rotator block entity is gone, the node and the ship's provider are
     * dropped and null is returned, so the ship takes its network transforms again.
     */
    private static Node node(long id, ClientShip cs) {
        Node n = NODES.get(id);
        if (n == null || n.level.m_7702_(n.pos) instanceof LockingRotatorBlockEntity) return n;
        NODES.remove(id);
        cs.setTransformProvider(null);
        return null;
    }

    /**
     * Radians, read from the block entity on every call. Returns 0 when the block entity is gone.
     */
    private static double liveTheta(Node n) {
        return n.level.m_7702_(n.pos) instanceof LockingRotatorBlockEntity lb
                ? lb.getPersistentData().m_128459_("KinAngle") : 0;
    }

    /** Render frame of the parent: without a parent ship, the world frame if grounded, else null
     *  (caller keeps the last built pose); with a parent that is one of our turrets, its chained
     *  frame; otherwise the parent's interpolated transform. */
    private static ShipTransform parentRenderFrameFor(Node n, double partialTick) {
        ClientShip parent = parentOf(n);
        if (parent == null) {
            return n.grounded ? worldFrame() : null;
        }
        // A parent that is itself a turret has its pose rebuilt from its own node. If that chain
        // yields nothing, the parent's interpolated transform is used.
        Node pn = NODES.get(parent.getId());
        if (pn != null) {
            ShipTransform deep = renderChain(parent.getId(), partialTick, 0);
            if (deep != null) return deep;
        }
        return interpolate(parent, partialTick);
    }

    private static ShipTransform parentLogicalFrame(Node n) {
        ClientShip parent = parentOf(n);
        if (parent == null) {
            return n.grounded ? worldFrame() : null;
        }
        Node pn = NODES.get(parent.getId());
        if (pn != null) {
            ShipTransform deep = logicalChain(parent.getId(), 0);
            if (deep != null) return deep;
        }
        return parent.getTransform();
    }

    private static ClientShip parentOf(Node n) {
        Ship managing = VSGameUtilsKt.getShipManagingPos(n.level, n.pos);
        return managing instanceof ClientShip cs ? cs : null;
    }

    private static ShipTransform worldFrame() {
        if (worldFrameCache == null) {
            worldFrameCache = (ShipTransform) ValkyrienSkiesMod.getVsCore().newBodyTransform(
                    new Vector3d(0, 0, 0), new Quaterniond(), new Vector3d(1, 1, 1), new Vector3d(0, 0, 0));
        }
        return worldFrameCache;
    }

    private static ShipTransform renderChain(long shipId, double partialTick, int depth) {
        // The depth cap of 16 ends cyclic or very deep chains. Null makes the caller use the
        // ship's own transform.
        if (depth > 16) return null;
        Node n = NODES.get(shipId);
        if (n == null) return null;
        ClientShip parent = parentOf(n);
        // The top of a chain returns null even when grounded. The caller then uses that parent
        // ship's transform directly.
        if (parent == null) return null;
        ShipTransform frame;
        Node pn = NODES.get(parent.getId());
        if (pn != null) {
            frame = renderChain(parent.getId(), partialTick, depth + 1);
            if (frame == null) frame = interpolate(parent, partialTick);
        } else {
            frame = interpolate(parent, partialTick);
        }
        // Chain links use the live angle, because each provider's interpolation state is private
        // to it.
        return build(n, frame, liveTheta(n));
    }

    private static ShipTransform logicalChain(long shipId, int depth) {
        if (depth > 16) return null;
        Node n = NODES.get(shipId);
        if (n == null) return null;
        ClientShip parent = parentOf(n);
        if (parent == null) return null;
        ShipTransform frame;
        Node pn = NODES.get(parent.getId());
        if (pn != null) {
            frame = logicalChain(parent.getId(), depth + 1);
            if (frame == null) frame = parent.getTransform();
        } else {
            frame = parent.getTransform();
        }
        return build(n, frame, liveTheta(n));
    }

    /** Interpolates between the ship's previous and current tick transform; falls back to its
     *  render transform when either is missing. */
    private static ShipTransform interpolate(ClientShip ship, double partialTick) {
        // When either tick transform is missing, the ship's render transform is used instead.
        ShipTransform prev = ship.getPrevTickTransform();
        ShipTransform cur = ship.getTransform();
        if (prev == null || cur == null) {
            return ship.getRenderTransform();
        }
        Vector3dc pPrev = prev.getPositionInWorld();
        Vector3dc pCur = cur.getPositionInWorld();
        Vector3d pos = new Vector3d(
                pPrev.x() + (pCur.x() - pPrev.x()) * partialTick,
                pPrev.y() + (pCur.y() - pPrev.y()) * partialTick,
                pPrev.z() + (pCur.z() - pPrev.z()) * partialTick);
        Quaterniondc qPrev = prev.getShipToWorldRotation();
        Quaterniondc qCur = cur.getShipToWorldRotation();
        // Copied into new quaternions because slerp changes its receiver. The normalize removes
        // drift.
        Quaterniond rot = new Quaterniond(qPrev.x(), qPrev.y(), qPrev.z(), qPrev.w())
                .slerp(new Quaterniond(qCur.x(), qCur.y(), qCur.z(), qCur.w()), partialTick)
                .normalize();
        // Scaling and position-in-ship come from the current tick only.
        Vector3dc sc = cur.getShipToWorldScaling();
        Vector3dc pis = cur.getPositionInShip();
        return (ShipTransform) ValkyrienSkiesMod.getVsCore().newBodyTransform(
                pos, rot, new Vector3d(sc.x(), sc.y(), sc.z()), new Vector3d(pis.x(), pis.y(), pis.z()));
    }

    /**
     * Rotation is the parent rotation times the spin about the local axis. The anchor is the
     * bearing point mapped through the parent frame. Block (3,64,7), Y axis and offset 1.5 give
     * (3.5, 66.0, 7.5) before mapping.
     */
    private static ShipTransform build(Node n, ShipTransform frame, double theta) {
        if (frame == null) return null;
        Quaterniondc qp = frame.getShipToWorldRotation();
        Quaterniond q = new Quaterniond(qp.x(), qp.y(), qp.z(), qp.w())
                .mul(new Quaterniond().fromAxisAngleRad(n.axx, n.axy, n.axz, theta))
                .normalize();
        Vector3d s = new Vector3d(n.bx + n.axx * n.shaftOffset, n.by + n.axy * n.shaftOffset,
                n.bz + n.axz * n.shaftOffset);
        Vector3d anchor = frame.getShipToWorld().transformPosition(s, new Vector3d());
        // Non-finite anchors or rotations give null, so callers keep the last good pose instead of
        // publishing NaN.
        if (!Double.isFinite(anchor.x) || !Double.isFinite(anchor.y) || !Double.isFinite(anchor.z)
                || !Double.isFinite(q.x) || !Double.isFinite(q.y) || !Double.isFinite(q.z)
                || !Double.isFinite(q.w)) {
            return null;
        }
        // Unit scale, and pivotInShip is the ship-space point that lands on the anchor.
        return (ShipTransform) ValkyrienSkiesMod.getVsCore().newBodyTransform(
                anchor, q, new Vector3d(1d, 1d, 1d), n.pivotInShip);
    }
}
