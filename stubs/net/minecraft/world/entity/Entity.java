// Stand-in for Minecraft 1.20.1 (not the real game): an entity with a position, a look and riding.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.HostShip;
import host.Shipyard;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected double width = 0.6, height = 1.8;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }

    /** The level. */
    public Level m_9236_() { return level; }

    /** Moves the entity and its passengers. */
    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        for (Entity p : passengers) p.moveTo(x, y, z);
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    /** Bounding box. */
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    /**
     * Squared distance to a point. Valkyrien Skies' part: a point in a ship's claim of this level is
     * first moved to the world through that ship's ship-to-world transform.
     */
    public double m_20275_(double px, double py, double pz) {
        HostShip ship = Shipyard.of(level).shipManaging(BlockPos.m_274561_(px, py, pz));
        Vector3d p = new Vector3d(px, py, pz);
        if (ship != null) ship.getTransform().getShipToWorld().transformPosition(p);
        double dx = x - p.x, dy = y - p.y, dz = z - p.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Unit look vector: yaw 0 looks south (+Z), pitch up is negative. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    protected double eyeHeight() { return height * 0.85; }
    public Vec3 eyePosition() { return new Vec3(x, y + eyeHeight(), z); }

    /** The entity ridden, or null. */
    public Entity m_20202_() { return vehicle; }

    public void ride(Entity v) {
        stopRiding();
        vehicle = v;
        v.passengers.add(this);
        moveTo(v.x, v.y, v.z);
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }
}
