// Stand-in for Minecraft Forge 47 (not the real loader): one named part of the in-game HUD.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(net.minecraft.resources.ResourceLocation id) {}
