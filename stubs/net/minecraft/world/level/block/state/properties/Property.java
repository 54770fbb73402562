// Stand-in for Minecraft 1.20.1 (not the real game): a block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    /** The values this property accepts. */
    public Collection<T> m_6908_() { return values; }

    @Override public String toString() { return name; }
}
