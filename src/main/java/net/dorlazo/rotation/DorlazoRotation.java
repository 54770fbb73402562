package net.dorlazo.rotation;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.dorlazo.rotation.init.ModBlockEntities;
import net.dorlazo.rotation.init.ModBlocks;
import net.dorlazo.rotation.init.ModCreativeTabs;
import net.dorlazo.rotation.init.ModItems;
import net.dorlazo.rotation.net.DorlazoRotationNet;

/** Start class: registers the blocks, items, block entities, tab, messages and the rotator click handler. */
@Mod("dorlazo_rotation")
public class DorlazoRotation {
    public DorlazoRotation() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        DorlazoRotationNet.register();
        // RotatorInteractions has no @Mod.EventBusSubscriber, so it is put on the Forge bus here.
        MinecraftForge.EVENT_BUS.register(RotatorInteractions.class);
    }
}
