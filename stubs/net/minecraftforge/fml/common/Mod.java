// Stand-in for Minecraft Forge 47 (not the real loader): marks a mod's main class (value = mod id) and its event subscribers.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    /** A class whose static {@code @SubscribeEvent} methods the loader registers on a bus. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        String modid() default "";

        Bus bus() default Bus.FORGE;

        /** FORGE: MinecraftForge.EVENT_BUS; MOD: the mod's own bus. */
        enum Bus { FORGE, MOD }
    }
}
