// Stand-in for Minecraft Forge 47 (not the real loader): a registry of game objects by id (a plain class here).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    IForgeRegistry(ResourceKey<Registry<T>> key) { this.key = key; }

    public ResourceKey<Registry<T>> getRegistryKey() { return key; }

    /** The value with this id, or null when unknown. */
    public T getValue(ResourceLocation id) { return byId.get(id); }

    public void register(ResourceLocation id, T value) { byId.put(id, value); }
}
