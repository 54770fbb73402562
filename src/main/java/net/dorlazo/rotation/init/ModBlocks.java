/*
 * Registers the five blocks of the addon. Four rotators come from two block classes, each class
 * used once with false and once with true, and a camera is built from the shared properties below.
 * ModItems registers an item under each of these names, and ModBlockEntities reads these
 * RegistryObjects to bind block entity types to the blocks.
 */
package net.dorlazo.rotation.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dorlazo.rotation.block.CameraBlock;
import net.dorlazo.rotation.block.LockingRotatorBlock;
import net.dorlazo.rotation.block.LockingVerticalRotatorBlock;

/** Blocks of the addon. */
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dorlazo_rotation");

    /**
     * Builds a fresh Properties chain on each call. Only the camera uses it, as the rotator
     * constructors are called with a boolean alone.
     */
    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(5f, 6f)
                .m_60955_()
                .m_60999_();
    }

    /**
     * LockingRotatorBlock backs both this entry (false) and aim_pitch_rotator (true).
     * LockingVerticalRotatorBlock likewise backs locking_vertical_rotator (false) and aim_rotator
     * (true).
     */
    public static final RegistryObject<Block> LOCKING_ROTATOR =
            BLOCKS.register("locking_rotator", () -> new LockingRotatorBlock(false));
    public static final RegistryObject<Block> LOCKING_VERTICAL_ROTATOR =
            BLOCKS.register("locking_vertical_rotator", () -> new LockingVerticalRotatorBlock(false));
    public static final RegistryObject<Block> AIM_ROTATOR =
            BLOCKS.register("aim_rotator", () -> new LockingVerticalRotatorBlock(true));
    public static final RegistryObject<Block> AIM_PITCH_ROTATOR =
            BLOCKS.register("aim_pitch_rotator", () -> new LockingRotatorBlock(true));

    /**
     * The supplier runs at registration, so props() is called then and not at class load.
     */
    public static final RegistryObject<Block> CAMERA =
            BLOCKS.register("camera", () -> new CameraBlock(props()));
}
