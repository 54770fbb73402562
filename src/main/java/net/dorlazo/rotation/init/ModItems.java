/*
 * Registers a plain BlockItem for each of the five blocks, under the same registry name as its
 * block, so each block can be held, placed and listed in the creative tab. Each supplier fetches
 * its block from ModBlocks only when the item registry fires, after blocks exist.
 */
package net.dorlazo.rotation.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Block items for the addon's blocks. */
public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorlazo_rotation");

    /**
     * Every item uses default Item.Properties, so stack size and similar settings are the game's
     * defaults.
     */
    public static final RegistryObject<Item> LOCKING_ROTATOR =
            ITEMS.register("locking_rotator", () -> new BlockItem(ModBlocks.LOCKING_ROTATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> LOCKING_VERTICAL_ROTATOR =
            ITEMS.register("locking_vertical_rotator", () -> new BlockItem(ModBlocks.LOCKING_VERTICAL_ROTATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> AIM_ROTATOR =
            ITEMS.register("aim_rotator", () -> new BlockItem(ModBlocks.AIM_ROTATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> AIM_PITCH_ROTATOR =
            ITEMS.register("aim_pitch_rotator", () -> new BlockItem(ModBlocks.AIM_PITCH_ROTATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> CAMERA =
            ITEMS.register("camera", () -> new BlockItem(ModBlocks.CAMERA.get(), new Item.Properties()));
}
