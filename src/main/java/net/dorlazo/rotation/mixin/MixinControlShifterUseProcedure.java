package net.dorlazo.rotation.mixin;

import net.mcreator.valkyrienwarium.procedures.ControlShifterUseProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.PacketDistributor;
import net.dorlazo.rotation.init.ModBlocks;
import net.dorlazo.rotation.net.DorlazoRotationNet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * If the Control Shifter is used on our CAMERA block, cancel the original procedure and open the
 * addon's camera channel picker instead. Every other block runs the original procedure.
 */
@Mixin(value = ControlShifterUseProcedure.class, remap = false)
public class MixinControlShifterUseProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void dorlazo_rotation$cameraConfig(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        if (world.m_8055_(pos).m_60734_() != ModBlocks.CAMERA.get()) return;   // not ours -> run the original
        if (entity instanceof ServerPlayer sp) {
            DorlazoRotationNet.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new DorlazoRotationNet.OpenCameraScreen(pos));
        }
        ci.cancel();
    }
}
