/*
 * Registers the addon's two block entity types under the dorlazo_rotation namespace, each tying a
 * block entity constructor to the blocks that may carry it. The suppliers run only when the block
 * entity registry fires, which Forge does after blocks, so the ModBlocks get() calls inside them
 * resolve to registered blocks.
 */
package net.dorlazo.rotation.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.rotation.block.entity.CameraBlockEntity;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;

public class ModBlockEntities {

    /**
     * Like any DeferredRegister, it adds nothing to the game until it is registered on the mod
     * event bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorlazo_rotation");

    // One block entity covers all four rotator variants.
    public static final RegistryObject<BlockEntityType<LockingRotatorBlockEntity>> LOCKING_ROTATOR =
            BLOCK_ENTITIES.register("locking_rotator", () -> BlockEntityType.Builder
                    .m_155273_(LockingRotatorBlockEntity::new,
                            new Block[]{ModBlocks.LOCKING_ROTATOR.get(),
                            ModBlocks.LOCKING_VERTICAL_ROTATOR.get(),
                            ModBlocks.AIM_ROTATOR.get(),
                            ModBlocks.AIM_PITCH_ROTATOR.get()})
                    .m_58966_(null));

    /**
     * The camera type lists only the camera block, unlike the rotator type above.
     */
    public static final RegistryObject<BlockEntityType<CameraBlockEntity>> CAMERA =
            BLOCK_ENTITIES.register("camera", () -> BlockEntityType.Builder
                    .m_155273_(CameraBlockEntity::new, new Block[]{ModBlocks.CAMERA.get()})
                    .m_58966_(null));
}
