// Stand-in for Minecraft 1.20.1 (not the real game): a registry (marker only; Forge's registries do the work).
package net.minecraft.core;

public interface Registry<T> {
}
