// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.mcreator.valkyrienwarium.init.ValkyrienWariumModBlocks;

@Mod("valkyrien_warium")
public class ValkyrienWariumMod {
    public ValkyrienWariumMod() {
        ValkyrienWariumModBlocks.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
