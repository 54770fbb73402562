// Stand-in for Minecraft 1.20.1 (not the real game): the key of a tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
