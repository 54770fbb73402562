package net.dorlazo.rotation.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers custom key bindings for the rotation mod.
 */
@Mod.EventBusSubscriber(modid = "dorlazo_rotation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RotatorKeybinds {

    /** Toggles AIM on aimer blocks of the seat the player is sitting in. Default: U (GLFW 85). */
    public static final KeyMapping TOGGLE_AIM = new KeyMapping(
            "key.dorlazo_rotation.toggle_aim",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM.m_84895_(85),  // GLFW_KEY_U
            "key.categories.dorlazo_rotation"
    );

    private RotatorKeybinds() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // IN_GAME context keeps this key from clashing with other bindings. It is registered from
        // this MOD-bus event.
        event.register(TOGGLE_AIM);
    }
}
