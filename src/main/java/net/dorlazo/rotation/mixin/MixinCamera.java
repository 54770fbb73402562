package net.dorlazo.rotation.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import net.dorlazo.rotation.client.CameraCollision;
import net.dorlazo.rotation.client.CameraViewState;
import net.dorlazo.rotation.client.OrbitCameraState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Orbit camera zoom and camera-view position support.
 *
 * - setup(): when detached with the orbit camera active, the camera is moved further back along
 *   its local backward axis so the distance matches {@link OrbitCameraState#distance()}.
 * - setupWithShipMounted(): its move(dz,dy,dx) is redirected to apply the full orbit distance,
 *   and the camera view position is applied as well.
 */
@Mixin(value = Camera.class, priority = 1100)
public abstract class MixinCamera {

    @Invoker("move")
    abstract void dorlazo$move(double dz, double dy, double dx);

    @Invoker("setPosition")
    abstract void dorlazo$setPos(double x, double y, double z);

    @Inject(method = "setup", at = @At("TAIL"))
    private void dorlazo$orbitZoom(BlockGetter area, Entity entity, boolean detached, boolean reverse, float partialTick, CallbackInfo ci) {
        if (detached && OrbitCameraState.isActive()) {
            // Only the distance beyond the default 4 blocks is added, clipped against blocks.
            double extra = OrbitCameraState.distance() - 4.0;
            if (extra > 0) {
                dorlazo$move(-dorlazo$clipBack(extra), 0.0, 0.0);
            }
        }
        dorlazo$applyCameraView();
    }

    /** Clip a backward move along the camera's local back axis against world collision.
     *  Returns {@code want} unchanged when the camera has no entity. */
    private double dorlazo$clipBack(double want) {
        Camera self = (Camera) (Object) this;
        Entity e = self.m_90592_();
        if (e == null) return want;
        Vector3f fwd = self.m_253058_(); // world-space local-forward
        Vec3 back =
                new Vec3(-fwd.x(), -fwd.y(), -fwd.z());
        return CameraCollision.clip(e.m_9236_(), self.m_90583_(), back, want);
    }

    @Redirect(method = "setupWithShipMounted", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;move(DDD)V"), require = 0)
    private void dorlazo$shipOrbitMove(Camera camera, double dz, double dy, double dx) {
        if (OrbitCameraState.isActive()) {
            // The full orbit distance is applied here, clipped against blocks.
            dorlazo$move(-dorlazo$clipBack(OrbitCameraState.distance()), dy, dx);
        } else {
            dorlazo$move(dz, dy, dx); // unchanged behaviour
        }
        dorlazo$applyCameraView();
    }

    /** Also apply the camera view at the tail of setupWithShipMounted. */
    @Inject(method = "setupWithShipMounted", at = @At("TAIL"), require = 0)
    private void dorlazo$cameraViewShip(CallbackInfo ci) {
        dorlazo$applyCameraView();
    }

    /** With the camera view active, move the camera to the view's world position, if there is one. */
    private void dorlazo$applyCameraView() {
        if (!CameraViewState.isActive()) return;
        Camera self = (Camera) (Object) this;
        Entity e = self.m_90592_();
        if (e == null) return;
        Vec3 p =
                CameraViewState.worldPos(e.m_9236_());
        if (p != null) dorlazo$setPos(p.f_82479_, p.f_82480_, p.f_82481_);
    }
}
