// Stand-in for Minecraft 1.20.1 (not the real game): block tags; a tag's blocks are bound by the content that defines it.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final Map<ResourceLocation, Set<Block>> MEMBERS = new ConcurrentHashMap<>();

    public static TagKey<Block> create(ResourceLocation id) { return new TagKey<>(id); }

    /** Puts a block into a tag, as a data pack's tag file would. */
    public static void add(ResourceLocation id, Block block) {
        MEMBERS.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(block);
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return MEMBERS.getOrDefault(tag.location(), Set.of()).contains(block);
    }
}
