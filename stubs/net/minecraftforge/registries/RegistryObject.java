// Stand-in for Minecraft Forge 47 (not the real loader): a reference to an object registered later.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    T value;

    /** The registered object (null until its registry is filled). */
    @Override
    public T get() { return value; }
}
