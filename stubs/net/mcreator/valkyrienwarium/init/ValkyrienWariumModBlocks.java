// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.mcreator.valkyrienwarium.block.RotatorShaftBlock;

public class ValkyrienWariumModBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "valkyrien_warium");
    public static final RegistryObject<Block> ROTATOR_SHAFT = REGISTRY.register("rotator_shaft", RotatorShaftBlock::new);
}
