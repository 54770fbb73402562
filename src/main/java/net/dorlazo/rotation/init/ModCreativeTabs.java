/*
 * Registers one creative tab whose title is a translation key and whose icon is the locking
 * rotator. Its contents are the five addon blocks, listed in a fixed order.
 */
package net.dorlazo.rotation.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "dorlazo_rotation");

    /**
     * The icon and contents lambdas run later than class load, once the tab is built and filled,
     * by which time the ModBlocks entries hold registered blocks.
     */
    public static final RegistryObject<CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dorlazo_rotation"))
                    .m_257737_(() -> new ItemStack(ModBlocks.LOCKING_ROTATOR.get()))
                    .m_257501_((params, output) -> {
                        // Items appear in the tab in the order of these calls. Each block goes in
                        // as its block item, so each needs one registered in ModItems.
                        output.m_246326_(ModBlocks.LOCKING_ROTATOR.get());
                        output.m_246326_(ModBlocks.LOCKING_VERTICAL_ROTATOR.get());
                        output.m_246326_(ModBlocks.AIM_ROTATOR.get());
                        output.m_246326_(ModBlocks.AIM_PITCH_ROTATOR.get());
                        output.m_246326_(ModBlocks.CAMERA.get());            // Camera
                    })
                    .m_257652_());
}
