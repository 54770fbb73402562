// Stand-in for Minecraft Forge 47 (not the real loader): the game's own HUD parts, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR, CROSSHAIR, HEALTH_LEVEL, EXPERIENCE_BAR, ITEM_NAME;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase()));

    /** "minecraft:&lt;lowercase name&gt;". */
    public ResourceLocation id() { return type.id(); }

    public NamedGuiOverlay type() { return type; }
}
