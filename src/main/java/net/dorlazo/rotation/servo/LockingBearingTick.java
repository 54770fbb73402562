package net.dorlazo.rotation.servo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.mcreator.valkyrienwarium.ships.JointUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;
import net.dorlazo.rotation.util.ControlLink;

import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.internal.joints.VSFixedJoint;
import org.valkyrienskies.core.internal.joints.VSJointPose;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

/**
 * Turret base movement for the head grabbed by a {@code LockingRotatorBlock}.
 *
 * <p>{@code KinAngle} is the base's commanded hinge angle. Keyed input turns it at {@code RotationSpeed},
 * aim mode slews it toward the linked pilot's look direction, and it is clamped to the configured limits
 * before being handed to {@link RevoluteRotatorDriver} every tick.
 * <ul>
 *   <li>Yaw (vertical): {@code localAxis = +Y}.</li>
 *   <li>Pitch (horizontal): {@code localAxis} lies along the block facing's horizontal axis (X or Z).</li>
 * </ul>
 * Limits/speed come from the persistent-data keys written by {@code LockingRotatorBlockEntity}.
 */
public final class LockingBearingTick {

    // Aim assist tuning. Slew caps base angular rate; deadzone softens jitter by scaling output toward 0
    // inside it; sound fires on intentional slews only.
    private static final double AIM_SLEW = 0.025;                       // max base angular rate toward command (rad/tick)
    private static final double AIM_DEADZONE = Math.toRadians(3.0);    // |error| below this → reduced drive
    private static final double SOUND_THRESHOLD = Math.toRadians(0.6); // base motion above this is an intentional slew
    private static final double PITCH_LIMIT_DEG = 60.0;                // max elevation during assist aim
    private static final double PILOT_RANGE = 48.0;                    // max distance from base to the driving seat
    // Sign of the derived aim angles.
    private static final double AIM_SIGN = 1.0;
    private static final double SHAFT_INSET = 1.0;
    private static final double FOLLOW_LEAD = 0.05;

    private static final ResourceLocation CONTROL_NODE_TAG = new ResourceLocation("dorlazo_vs:controlnode");

    private LockingBearingTick() {}

    /** One server tick for the turret base at {@code pos}. */
    public static void execute(ServerLevel level, BlockPos pos, BlockState state,
            boolean vertical, boolean aim,
            DirectionProperty facingProp) {
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof LockingRotatorBlockEntity)) return;
        CompoundTag tag = be.getPersistentData();
        if (!tag.m_128471_("HasJoint")) return;
        long shaftShipId = tag.m_128454_("ShaftShipId");

        // Re-link the shaft's weld if needed and make sure its reaction torque is cancelled.
        RevoluteRotatorDriver.relinkIfNeeded(shaftShipId, tag.m_128469_("Weld"));
        ensureReactionCanceller(level, shaftShipId);


        // Local rotation axis:
        //   yaw  (vertical):  (0,1,0)
        //   pitch(horiz):     the facing's horizontal axis, (1,0,0) or (0,0,1).
        // These are LOCAL-frame basis axes (NOT yet conjugated to world).
        Vector3d localAxis;
        if (vertical) {
            localAxis = new Vector3d(0, 1, 0);
        } else {
            Direction.Axis axis = state.m_61143_(facingProp).m_122434_();
            localAxis = (axis == Direction.Axis.X) ? new Vector3d(1, 0, 0) : new Vector3d(0, 0, 1);
        }
        if (localAxis.lengthSquared() < 1e-9) return;
        localAxis.normalize();

        // Carrier pose (world).
        var parent = VSGameUtilsKt.getLoadedShipManagingPos(level, pos);
        Quaterniond parentRot = new Quaterniond();
        // The pivot sits on the top face of the block; displayCentre is at the block's centre.
        Vector3d bearing = bearingPoint(pos);
        Vector3d pivotWorld, displayCentre;
        if (parent != null) {
            Quaterniondc shipRot = parent.getTransform().getShipToWorldRotation();
            parentRot.set(shipRot.x(), shipRot.y(), shipRot.z(), shipRot.w());
            Matrix4dc shipToWorld = parent.getTransform().getShipToWorld();
            pivotWorld = shipToWorld.transformPosition(new Vector3d(bearing), new Vector3d());
            displayCentre = shipToWorld.transformPosition(new Vector3d(bearing.x, pos.m_123342_() + 0.5, bearing.z), new Vector3d());
        } else {
            pivotWorld = new Vector3d(bearing);
            displayCentre = new Vector3d(bearing.x, pos.m_123342_() + 0.5, bearing.z);
        }

        // KinAngle = COMMANDED base angle. Per-axis speed + range.
        double prevTheta = tag.m_128459_("KinAngle");
        double theta = prevTheta;
        double rotationSpeed = tag.m_128441_("RotationSpeed") ? tag.m_128459_("RotationSpeed") : 5.0;
        double upperDeg = tag.m_128441_("LimitUpper") ? tag.m_128459_("LimitUpper") : tag.m_128459_("LimitCW");
        // The CCW key is negated so both fallback bounds share the CCW−/CW+ sign of
        // LimitUpper/LimitLower.
        double lowerDeg = tag.m_128441_("LimitLower") ? tag.m_128459_("LimitLower") : -tag.m_128459_("LimitCCW");
        // Only yaw limits are centred on the placed facing; pitch limits are always centred on 0.
        double limitCenter = vertical ? placedYawOffset(state.m_61143_(facingProp), localAxis) : 0.0;
        // A limit of 0 means that side is unbounded. Upper 90 and lower -45 with centre 0 give hi
        // = 1.571 rad and lo = -0.785 rad.
        double hiBound = (upperDeg != 0.0) ? limitCenter + Math.toRadians(upperDeg) : Double.POSITIVE_INFINITY;
        double loBound = (lowerDeg != 0.0) ? limitCenter + Math.toRadians(lowerDeg) : Double.NEGATIVE_INFINITY;
        // Swapping guarantees lo <= hi, so the clamps below and at the aim target never cross.
        if (hiBound < loBound) { double tmp = hiBound; hiBound = loBound; loBound = tmp; }

        // One-time centring on limitCenter, moving at most one tick's slew. Once within epsilon, latch
        // AngleCentered → falls through to the aim/keyed phase after.
        if (!tag.m_128471_("AngleCentered")) {
            // Centring moves at most AIM_SLEW per tick, so starting 90° away (1.571 rad) takes
            // about 63 ticks before AngleCentered latches.
            double err = wrapToPi(limitCenter - theta);
            double epsilon = 0.02; // rad ≈ 1.1°
            if (Math.abs(err) < epsilon) {
                theta = limitCenter;
                tag.m_128379_("AngleCentered", true);
                be.m_6596_();
            } else {
                theta += Math.max(-AIM_SLEW, Math.min(AIM_SLEW, err));
            }
        } else if (aim) {
            Player pilot = findLinkedPilot(level, pos, tag, pivotWorld);
            if (pilot != null && !AIM_DISABLED.contains(pilot.m_20148_())) {
                // A base on a carrier that is not itself a shaft ship gets its pitch inverted.
                boolean directOnVehicle = (parent != null) && !RevoluteRotatorDriver.isShaftShip(parent.getId());
                double target = aimAngleFromLook(pilot, parentRot, localAxis, vertical, state.m_61143_(facingProp), directOnVehicle);
                // The heading is taken to the turn nearest limitCenter first, so a window round ±π
                // holds it before the clamp.
                target = limitCenter + wrapToPi(target - limitCenter);
                target = Math.max(loBound, Math.min(hiBound, target));
                double err = wrapToPi(target - theta);
                double mag = Math.abs(err);
                // Quadratic ease-in: 0 at zero error, ramping to full AIM_SLEW at the deadzone.
                double scale = (mag >= AIM_DEADZONE) ? 1.0 : (mag / AIM_DEADZONE) * (mag / AIM_DEADZONE);
                theta += Math.max(-AIM_SLEW, Math.min(AIM_SLEW, err)) * scale;
            }
        } else {
            // Keyed phase: turn kinematically at the configured speed while a command is present.
            double power = computeCommand(level, pos, state, tag, facingProp);
            // At the default speed of 5 and full power, each tick moves 5° × 0.5 = 2.5°, about
            // 0.0436 rad.
            if (power != 0.0) theta += power * Math.toRadians(rotationSpeed) * 0.5;
        }
        // Clamp non-wrapped (absolute CCW−/CW+). Any non-zero limit constrains.
        if (theta > hiBound) theta = hiBound;
        if (theta < loBound) theta = loBound;

        // Display = offset from limitCenter (CCW−/CW+). Sound only on intentional slews.
        double displayAngle = Math.toDegrees(theta - limitCenter);
        double change = Math.abs(theta - prevTheta);
        boolean rotating = change > 1e-5;
        // Persist and sync ONLY on change (motion or a display step) — never idle.
        if (rotating || Math.abs(displayAngle - tag.m_128459_("DisplayAngle")) > 0.5) {
            tag.m_128347_("DisplayAngle", displayAngle);
            tag.m_128347_("KinAngle", theta);
            be.m_6596_();
            // The threshold of 0.6° is about 0.0105 rad. A full aim step (0.025) or a default
            // keyed step (0.0436) plays the sound, while eased aim steps near the target stay
            // silent.
            if (change > SOUND_THRESHOLD) playServoSound(level, pos, rotationSpeed);
            level.m_7260_(pos, state, state, 3);
        }

        // Re-command the shaft every tick so it holds position.
        double shaftOffset = tag.m_128459_("ShaftOffset");
        // This runs even when theta is unchanged; skipping it on idle ticks would leave the shaft
        // undriven.
        RevoluteRotatorDriver.driveFixed(level, shaftShipId, theta, localAxis, shaftOffset);
    }

    /** The bearing: the centre of the rotator's top face, where the turret is welded and pivots. */
    private static Vector3d bearingPoint(BlockPos pos) {
        return new Vector3d(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
    }

    /** Yaw angle of the block's placed orientation, used as the centre of the yaw limits. */
    private static double placedYawOffset(Direction facing, Vector3d localAxis) {
        Direction look = facing.m_122424_();
        Vector3d projected = new Vector3d(look.m_122429_(), 0, look.m_122431_());
        if (projected.lengthSquared() < 1e-9) return 0.0;
        projected.normalize();
        Vector3d fwd = new Vector3d(0, 0, 1);
        Vector3d up = new Vector3d();
        localAxis.cross(fwd, up);
        // This uses the same frame as the yaw aim, so limitCenter and aim targets are comparable
        // angles. The opposite of the facing is used as the look direction.
        return AIM_SIGN * Math.atan2(projected.dot(up), projected.dot(fwd));
    }

    /**
     * Look-direction → LOCAL target angle. The look is unrotated into the carrier frame; yaw is
     * {@code atan2(dot up, dot fwd)} with {@code up=localAxis×fwd}, pitch is the elevation clamped to
     * {@link #PITCH_LIMIT_DEG}.
     */
    private static double aimAngleFromLook(Player pilot, Quaterniond parentRot, Vector3d localAxis, boolean vertical, Direction facing, boolean flipPitch) {
        Vec3 look = pilot.m_20154_();
        Vector3d d = new Vector3d(look.f_82479_, look.f_82480_, look.f_82481_);
        // World look → body/local frame (unrotate by carrier).
        new Quaterniond(parentRot).conjugate().transform(d);
        if (d.lengthSquared() < 1e-9) return 0.0;
        d.normalize();

        if (vertical) {
            // UP axis: heading IS the carrier-local yaw. Project horizontal into (fwd,up=localAxis×fwd);
            // atan2 handles all 4 quadrants → full 360.
            Vector3d fwd = new Vector3d(0, 0, 1);
            Vector3d up = new Vector3d();
            localAxis.cross(fwd, up);
            // For localAxis +Y, up = (0,1,0)×(0,0,1) = (1,0,0), so this is atan2(x, z). Looking
            // along +Z gives 0 and along +X gives +π/2.
            return AIM_SIGN * Math.atan2(d.dot(up), d.dot(fwd));
        }

        // HORIZONTAL axis. Pitch = elevation(±90).
        double elev = Math.asin(Math.max(-1.0, Math.min(1.0, d.y)));
        // fwd = horizontal projection of the block's facing.
        Vector3d fwd = new Vector3d(facing.m_122429_(), 0, facing.m_122431_());
        if (fwd.lengthSquared() < 1e-9) fwd.set(0, 0, 1);
        fwd.normalize();
        Vector3d up = new Vector3d();
        localAxis.cross(fwd, up);
        // Sign of the derived up vector; defaults to +1 when it is degenerate.
        double sign = Math.signum(up.y);
        if (sign == 0.0) sign = 1.0;
        // flipPitch inverts the direction when the base sits directly on a vehicle.
        double ang = AIM_SIGN * (-sign * elev);
        if (flipPitch) ang = -ang;
        double lim = Math.toRadians(PITCH_LIMIT_DEG);
        // The result is clamped to ±60°, about ±1.047 rad.
        return Math.max(-lim, Math.min(lim, ang));
    }

    /** Nearest player in a linked driver seat within {@link #PILOT_RANGE} of the base. Null if none. */
    private static Player findLinkedPilot(ServerLevel level, BlockPos turretPos, CompoundTag tag, Vector3d turretWorld) {
        if (!tag.m_128441_("ControlX")) return null;
        double cx = tag.m_128459_("ControlX"), cy = tag.m_128459_("ControlY"), cz = tag.m_128459_("ControlZ");
        // All-zero control coordinates count as unlinked.
        if (cx == 0 && cy == 0 && cz == 0) return null;
        return findPilot(level, turretPos, turretWorld, cx, cy, cz);
    }

    private static Player findPilot(ServerLevel level, BlockPos turretPos, Vector3d worldCenter, double cx, double cy, double cz) {
        double range2 = PILOT_RANGE * PILOT_RANGE;
        ServerPlayer best = null;
        double bestD = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            if (!(p.m_20202_() instanceof SeatEntityEntity)) continue;
            // Distance is measured in world space from the pivot, so a base on a moving ship still
            // compares correctly.
            double dx = p.m_20185_() - worldCenter.x, dy = p.m_20186_() - worldCenter.y, dz = p.m_20189_() - worldCenter.z;
            double d = dx * dx + dy * dy + dz * dz;
            // Ties keep the first player found. The seat-link check only runs for players nearer
            // than the current best.
            if (d > range2 || d >= bestD) continue;
            if (!ControlLink.seatLinkedTo(level, p.m_20202_(), turretPos, cx, cy, cz)) continue;
            best = p;
            bestD = d;
        }
        return best;
    }

    /**
     * IEEEremainder keeps the result in [-π, π], so errors take the short way round. For example,
     * 3π/2 becomes -π/2 instead of turning three quarters of a circle.
     */
    private static double wrapToPi(double a) { return Math.IEEEremainder(a, 2.0 * Math.PI); }


    /** Forward direction (world) of the pilot's seat, from the facing of the seat block — on a ship
     *  intersecting the seat if there is one, else in the world. Null if not found. */
    private static Vector3d seatForwardWorld(ServerLevel level, Player pilot) {
        Entity seat = pilot.m_20202_();
        if (seat == null) return null;
        double wx = seat.m_20185_(), wy = seat.m_20186_(), wz = seat.m_20189_();
        try {
            for (Object o : VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getIntersecting(VectorConversionsMCKt.toJOML(seat.m_20191_()))) {
                if (o instanceof Ship ship) {
                    Vector3d local = new Vector3d(wx, wy, wz);
                    ship.getTransform().getWorldToShip().transformPosition(local);
                    Direction f = seatFacingAt(level, local);
                    if (f != null) {
                        Direction fwd = f.m_122424_();
                        Vector3d fLocal = new Vector3d(fwd.m_122429_(), 0, fwd.m_122431_());
                        Quaterniondc rot = ship.getTransform().getShipToWorldRotation();
                        return new Quaterniond(rot.x(), rot.y(), rot.z(), rot.w()).transform(fLocal);
                    }
                }
            }
            Direction f = seatFacingAt(level, new Vector3d(wx, wy, wz));
            if (f != null) {
                Direction fwd = f.m_122424_();
                return new Vector3d(fwd.m_122429_(), 0, fwd.m_122431_());
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** HorizontalDirectionalBlock facing at the block at/below {@code local}, or null. */
    private static Direction seatFacingAt(ServerLevel level, Vector3d local) {
        // Floor maps ship or world coordinates to the containing block; the block below is checked
        // as well.
        int bx = (int) Math.floor(local.x), by = (int) Math.floor(local.y), bz = (int) Math.floor(local.z);
        for (int dy = 0; dy >= -1; dy--) {
            BlockState st = level.m_8055_(new BlockPos(bx, by + dy, bz));
            if (st.m_61138_(HorizontalDirectionalBlock.f_54117_)) return st.m_61143_(HorizontalDirectionalBlock.f_54117_);
        }
        return null;
    }

    // Loaded by string + cached; silent no-op if the content lacks it.
    private static volatile boolean servoResolved = false;
    private static volatile SoundEvent servoSound = null;

    private static void playServoSound(ServerLevel level, BlockPos pos, double speed) {
        // Throttle to every other tick. Silent no-op until the content registers it.
        if ((level.m_46467_() & 1) != 0) return;
        // The lookup runs once, and a null result is cached too, so a missing sound stays silent
        // until restart.
        if (!servoResolved) {
            servoSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("valkyrien_dorlazo:servo"));
            servoResolved = true;
        }
        if (servoSound == null) return;
        // Mild pitch jitter so repeated servo-ticks don't sound identical/robotic.
        float pitch = (float) (0.7 + level.m_213780_().m_188500_() * 0.2);
        level.m_5594_(null, pos, servoSound, SoundSource.BLOCKS, 0.5f, pitch);
    }

    // Optional pair collision-disable through VMod, resolved reflectively once.
    private static volatile boolean collInit = false;
    private static Method collMethod = null;
    private static Object collCallback = null;

    /**
     * collInit is volatile and written last inside the lock, so a thread that reads true also sees
     * collMethod and collCallback.
     */
    private static void resolveColl() {
        if (collInit) return;
        synchronized (LockingBearingTick.class) {
            if (collInit) return;
            try {
                Class<?> cls = Class.forName("net.spaceeye.vmod.vEntityManaging.ServerLevelExtensionFnsKt");
                for (Method m : cls.getMethods()) {
                    if (m.getName().equals("disableCollisionBetween") && m.getParameterCount() == 4) {
                        collMethod = m; break;
                    }
                }
                // Kotlin lambda (): Unit → return the Kotlin Unit singleton, not null.
                Class<?> function0 = Class.forName("kotlin.jvm.functions.Function0");
                // The callback returns the Kotlin Unit instance because callers of Function0
                // returning Unit may expect a non-null value.
                Object unit = Class.forName("kotlin.Unit").getField("INSTANCE").get(null);
                collCallback = Proxy.newProxyInstance(function0.getClassLoader(),
                    new Class<?>[]{ function0 },
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "invoke": return unit;
                            case "hashCode": return System.identityHashCode(proxy);
                            // Equality is identity, matching hashCode based on identityHashCode.
                            case "equals": return proxy == (args == null ? null : args[0]);
                            case "toString": return "dorlazo$noopCallback";
                            default: return null;
                        }
                    });
            } catch (Throwable ignored) {}
            collInit = true;
        }
    }

    private static boolean tryDisableCollision(ServerLevel level, long shipA, long shipB) {
        resolveColl();
        // When the method could not be resolved, this reports success, so the pair is recorded and
        // never retried.
        if (collMethod == null) return true;
        try {
            collMethod.invoke(null, level, shipA, shipB, collCallback);
            return true;
        } catch (Throwable t) {
            // A thrown invoke returns false, which keeps the pair out of DISABLED_PAIRS so a later
            // call tries again.
            return false;
        }
    }

    /** Disables collision between the PAIR {@code a ↔ b}. Idempotent; retried on a later call if it
     *  failed. Reset via {@link #clearSession()}. */
    public static void disableCollisionPair(ServerLevel level, long a, long b) {
        String key = pairKey(a, b);
        if (DISABLED_PAIRS.contains(key)) return;
        if (tryDisableCollision(level, a, b)) {
            DISABLED_PAIRS.add(key);
        }
    }

    // ---- turret bookkeeping (shaft ship ↔ parent carrier) ----

    /** shaft-ship-id → parent/carrier-id. */
    static final Map<Long, Long> SHIP_PARENT = new ConcurrentHashMap<>();


    /** Ship pairs whose collision is already disabled. Key = "minId:maxId". */
    static final Set<String> DISABLED_PAIRS = ConcurrentHashMap.newKeySet();

    /** Shaft ships that already carry a {@link TurretReactionCanceller} (idempotent attach). */
    static final Set<Long> REACTION_ATTACHED = ConcurrentHashMap.newKeySet();

    // ---- aim assist toggle (server-side, per player) ----

    /** Players who have turned the aim assist OFF. Empty means the assist is on for every pilot. */
    static final Set<UUID> AIM_DISABLED = ConcurrentHashMap.newKeySet();

    /** Toggles the aim assist for {@code id}; returns true if it is now disabled. */
    public static boolean toggleAimDisabled(UUID id) {
        // add returns false when the id is already present, and that case falls through to
        // re-enable.
        if (AIM_DISABLED.add(id)) return true;   // newly disabled
        AIM_DISABLED.remove(id);                  // was disabled → now enabled
        return false;
    }

    private static String pairKey(long shipA, long shipB) {
        // The order of the ids does not matter: (7,3) and (3,7) both give "3:7".
        return Math.min(shipA, shipB) + ":" + Math.max(shipA, shipB);
    }

    /** Ensure this shaft ship has its {@link TurretReactionCanceller}, guarded by {@link #REACTION_ATTACHED}. */
    private static void ensureReactionCanceller(ServerLevel level, long shaftShipId) {
        if (REACTION_ATTACHED.contains(shaftShipId)) return;
        if (!RevoluteRotatorDriver.isShaftShip(shaftShipId)) return;    // only fixed weld-shafts
        Long parentId = RevoluteRotatorDriver.getWeldParentId(shaftShipId);
        // With no weld parent there is nothing to cancel, so the id is marked and the lookup is
        // not repeated.
        if (parentId == null) { REACTION_ATTACHED.add(shaftShipId); return; }
        Ship shaftShip = VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(shaftShipId);
        // The id is not marked here, so the attach is retried on a later tick once the ship is
        // loaded.
        if (!(shaftShip instanceof LoadedServerShip turret)) return;     // not loaded yet; retried next tick
        // An existing canceller is kept rather than replaced.
        if (turret.getAttachment(TurretReactionCanceller.class) == null)
            turret.setAttachment(TurretReactionCanceller.class, new TurretReactionCanceller(parentId));
        REACTION_ATTACHED.add(shaftShipId);
    }

    /** Physics ticks a newly attached turret ship is held still by its {@link ShipAttachHold}. */
    private static final int ATTACH_HOLD_TICKS = 20;

    /**
     * Welds a newly assembled turret ship to the rotator at {@code pos}: the shaft's bottom centre to
     * the rotator's top centre (the bearing), on the ship managing the rotator or on the world. Stores
     * the weld for the bearing tick and the client render, and holds the turret still for a moment.
     */
    public static void attachTurret(ServerLevel level, BlockPos pos, ServerShip turret) {
        LoadedServerShip parent = VSGameUtilsKt.getLoadedShipManagingPos(level, pos);
        Long parentId = parent == null ? null : parent.getId();
        Vector3dc c = turret.getTransform().getPositionInShip();
        VSFixedJoint weld = new VSFixedJoint(turret.getId(), new VSJointPose(new Vector3d(c.x(), c.y() - 0.5, c.z()), new Quaterniond()),
                parentId, new VSJointPose(bearingPoint(pos), new Quaterniond()),
                null, 1.0E-10);
        RevoluteRotatorDriver.registerFixedBase(turret.getId(), weld);
        JointUtil.addJoint(level, weld, id -> { if (id != null) RevoluteRotatorDriver.setFixedLiveId(turret.getId(), id); });

        BlockEntity be = level.m_7702_(pos);
        CompoundTag tag = be.getPersistentData();
        CompoundTag weldTag = new CompoundTag();
        RevoluteRotatorDriver.writeWeld(weldTag, weld);
        tag.m_128379_("HasJoint", true);
        tag.m_128356_("ShaftShipId", turret.getId());
        tag.m_128365_("Weld", weldTag);
        tag.m_128379_("Grounded", parent == null);
        // The turret's point one block below the shaft block's centre is the rotator's block centre.
        tag.m_128347_("PivotX", c.x());
        tag.m_128347_("PivotY", c.y() - 1.0);
        tag.m_128347_("PivotZ", c.z());
        be.m_6596_();
        level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);

        if (parentId != null) {
            SHIP_PARENT.put(turret.getId(), parentId);
            disableCollisionPair(level, turret.getId(), parentId);
        }
        if (turret instanceof LoadedServerShip loaded) {
            ShipAttachHold hold = loaded.getAttachment(ShipAttachHold.class);
            if (hold != null) hold.refresh(ATTACH_HOLD_TICKS);
            else loaded.setAttachment(ShipAttachHold.class, new ShipAttachHold(ATTACH_HOLD_TICKS));
        }
    }

    /** Reset per-session turret bookkeeping. */
    public static void clearSession() {
        SHIP_PARENT.clear();
        DISABLED_PAIRS.clear();
        REACTION_ATTACHED.clear();
        RevoluteRotatorDriver.clearFixedBases();
    }

    /** Teardown: removes the ship's fixed drive via {@link RevoluteRotatorDriver#removeFixed} and its
     *  parent/collision bookkeeping. */
    public static void teardown(ServerLevel level, long shipId) {
        RevoluteRotatorDriver.removeFixed(level, shipId);
        SHIP_PARENT.remove(shipId);
        // The colon anchors the match, so id 3 removes "3:7" but not "13:7".
        DISABLED_PAIRS.removeIf(k -> k.startsWith(shipId + ":") || k.endsWith(":" + shipId));
    }

    // ---- per-tick keyed-phase input ----

    private static double computeCommand(ServerLevel level, BlockPos pos, BlockState state, CompoundTag tag,
            DirectionProperty facingProp) {
        String axis;
        double dirSign;
        switch (tag.m_128461_("Key")) {
            case "Pitch+" -> { axis = "Pitch"; dirSign = 1; }
            case "Pitch-" -> { axis = "Pitch"; dirSign = -1; }
            case "Yaw+" -> { axis = "Yaw"; dirSign = 1; }
            case "Yaw-" -> { axis = "Yaw"; dirSign = -1; }
            case "Roll+" -> { axis = "Roll"; dirSign = 1; }
            case "Roll-" -> { axis = "Roll"; dirSign = -1; }
            case "Throttle+" -> { axis = "Throttle"; dirSign = 1; }
            case "Throttle-" -> { axis = "Throttle"; dirSign = -1; }
            case "Redstone+" -> { axis = "Redstone"; dirSign = 1; }
            case "Redstone-" -> { axis = "Redstone"; dirSign = -1; }
            // An unknown or missing key is normalised to Redstone+ and written back to the tag.
            default -> { axis = "Redstone"; dirSign = 1; tag.m_128359_("Key", "Redstone+"); }
        }
        BlockPos controlPos = new BlockPos((int) Math.floor(tag.m_128459_("ControlX")),
            (int) Math.floor(tag.m_128459_("ControlY")), (int) Math.floor(tag.m_128459_("ControlZ")));
        boolean controlNode = level.m_8055_(controlPos).m_204336_(
                BlockTags.create(CONTROL_NODE_TAG));
        double controlValue = readControlValue(level, controlPos, axis);
        // Redstone mode opens on a signal at the base; any mode also opens on a non-zero control value
        // read from a control-node block at the control position.
        boolean gate = level.m_276867_(pos) && axis.equals("Redstone") || (controlValue * dirSign) != 0 && controlNode;
        if (!gate) return 0;
        if (axis.equals("Redstone")) {
            Direction facing = state.m_61143_(facingProp);
            Direction cw = facing.m_122427_();
            Direction ccw = facing.m_122428_();
            // CW is checked first, so when both sides are powered the turn goes +dirSign.
            if (level.m_276867_(pos.m_121945_(cw))) return dirSign;
            if (level.m_276867_(pos.m_121945_(ccw))) return -dirSign;
            return 0;
        }
        double power = controlValue * dirSign;
        // Control values outside [-1, 1] are clamped so the speed never exceeds the configured
        // rate.
        if (power > 1.0) power = 1.0; else if (power < -1.0) power = -1.0;
        return power;
    }

    /** Reads the named control value from the persistent data of the block entity at {@code pos};
     *  0 if there is none. */
    private static double readControlValue(ServerLevel level, BlockPos pos, String name) {
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return 0;
        return be.getPersistentData().m_128459_(name);
    }
}
