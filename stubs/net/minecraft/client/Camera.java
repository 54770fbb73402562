// Stand-in for Minecraft 1.20.1 (not the real game): the game camera (where the view is rendered from).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

/**
 * The render camera. Placed each frame at the viewing entity's eyes, looking its way; in a detached
 * (third person) view it is then moved 4 blocks back along its own axis. The stand-in ignores
 * {@code area} (no wall clipping) and {@code partialTick} (no interpolation).
 * Rotation: yaw 0 looks +Z, forward = (-sin(yaw)cos(pitch), -sin(pitch), cos(yaw)cos(pitch)), degrees.
 */
public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0, 0, 0);
    private final Vector3f forwards = new Vector3f(0, 0, 1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    /** Place the camera for a frame; {@code reverse} looks back at the entity (front view). */
    public void setup(BlockGetter area, Entity entity, boolean detached, boolean reverse, float partialTick) {
        place(entity, reverse);
        if (detached) move(-4.0, 0.0, 0.0);
    }

    /** The physics mod's setup for an entity mounted on a ship: same placement and back-off. */
    public void setupWithShipMounted(BlockGetter area, Entity entity, boolean detached, boolean reverse, float partialTick) {
        place(entity, reverse);
        if (detached) this.move(-4.0, 0.0, 0.0);
    }

    private void place(Entity entity, boolean reverse) {
        this.entity = entity;
        if (reverse) setRotation(entity.getYRot() + 180.0F, -entity.getXRot());
        else setRotation(entity.getYRot(), entity.getXRot());
        Vec3 eyes = entity.eyePosition();
        setPosition(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_);
    }

    /** Set the look direction (degrees) and recompute the forward, up and left axes. */
    protected void setRotation(float yRot, float xRot) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        forwards.set((float) (-Math.sin(yaw) * Math.cos(pitch)), (float) -Math.sin(pitch), (float) (Math.cos(yaw) * Math.cos(pitch)));
        left.set((float) Math.cos(yaw), 0.0F, (float) Math.sin(yaw));
        forwards.cross(left, up);
    }

    /** Move along the camera's own axes. */
    protected void move(double forward, double up, double left) {
        double x = this.forwards.x() * forward + this.up.x() * up + this.left.x() * left;
        double y = this.forwards.y() * forward + this.up.y() * up + this.left.y() * left;
        double z = this.forwards.z() * forward + this.up.z() * up + this.left.z() * left;
        setPosition(position.f_82479_ + x, position.f_82480_ + y, position.f_82481_ + z);
    }

    protected void setPosition(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /** The entity the camera follows. */
    public Entity m_90592_() { return entity; }

    /** The look (forward) vector. */
    public Vector3f m_253058_() { return forwards; }

    /** The camera position. */
    public Vec3 m_90583_() { return position; }
}
