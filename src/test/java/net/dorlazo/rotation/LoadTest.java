/*
 * Checks that booting the host leaves the mod's registrations in place. Each of the five names
 * must have a block and a block item placing that block. One block entity type must accept the
 * four rotators' default states and another the camera's. The creative tab must list the five
 * items in order, the channel must carry exactly four message classes, and the aim key and event
 * subscribers must be registered.
 */
package net.dorlazo.rotation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import host.Host;
import host.ModLoader;
import net.dorlazo.rotation.client.CameraOverlay;
import net.dorlazo.rotation.client.OrbitCameraHandler;
import net.dorlazo.rotation.client.RotatorKeyInput;
import net.dorlazo.rotation.client.RotatorKeybinds;
import net.dorlazo.rotation.init.ModBlocks;
import net.dorlazo.rotation.init.ModCreativeTabs;
import net.dorlazo.rotation.net.DorlazoRotationNet;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest {
    private static ResourceLocation id(String path) { return new ResourceLocation("dorlazo_rotation", path); }

    @Test
    void loadingRegistersBlocksItemsTabMessagesKeyAndHandlers() {
        Host.boot();
        List<String> names = List.of("locking_rotator", "locking_vertical_rotator", "aim_rotator", "aim_pitch_rotator", "camera");
        for (String name : names) {
            Block block = ForgeRegistries.BLOCKS.getValue(id(name));
            assertNotNull(block, name);
            // The cast fails if the item of that name is not a BlockItem; assertSame then requires
            // it to place the very block registered under the same name.
            assertSame(block, ((BlockItem) ForgeRegistries.ITEMS.getValue(id(name))).m_40614_());
        }
        BlockEntityType<?> rotator = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("locking_rotator"));
        // subList(0, 4) takes the four rotators, so the single locking_rotator type serves every
        // rotator block, while the camera uses its own type.
        for (String name : names.subList(0, 4)) assertTrue(rotator.isValid(ForgeRegistries.BLOCKS.getValue(id(name)).m_49966_()));
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("camera")).isValid(ModBlocks.CAMERA.get().m_49966_()));

        assertEquals("itemGroup.dorlazo_rotation", ModCreativeTabs.MAIN.get().getTitle().getString());
        // Lists are compared, so the tab must show the items in the same order as names, camera
        // last.
        assertEquals(names.stream().map(n -> ForgeRegistries.ITEMS.getValue(id(n))).toList(), ModCreativeTabs.MAIN.get().displayItems());

        // Set.copyOf drops order, so this checks only which message classes are registered, not
        // their ids or the order of registration.
        assertEquals(Set.of(DorlazoRotationNet.SetLimits.class, DorlazoRotationNet.SetCameraChannel.class,
                DorlazoRotationNet.OpenCameraScreen.class, DorlazoRotationNet.ToggleAim.class),
                Set.copyOf(DorlazoRotationNet.CHANNEL.registeredMessages().values()));
        assertTrue(Minecraft.m_91087_().f_91066_.keyMappings.contains(RotatorKeybinds.TOGGLE_AIM));
        assertEquals(85, RotatorKeybinds.TOGGLE_AIM.key.value());
        assertTrue(ModLoader.subscribers().containsAll(Set.of(ServerLifecycle.class, CameraOverlay.class,
                OrbitCameraHandler.class, RotatorKeyInput.class, RotatorKeybinds.class)));
    }
}
