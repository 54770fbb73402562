// Stand-in for Minecraft 1.20.1 (not the real game): an NBT compound with typed values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A missing key, or one holding another type, reads as 0, false, "" or an empty tag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128456_() { return values.isEmpty(); }
    public void m_128473_(String key) { values.remove(key); }

    public void m_128347_(String key, double v) { values.put(key, v); }
    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    public void m_128356_(String key, long v) { values.put(key, v); }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }

    public void m_128359_(String key, String v) { values.put(key, v); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    /**
     * In this stub, putting a tag under a key that holds a number, boolean or string throws
     * ClassCastException, because those values are stored unwrapped; Minecraft stores every value
     * as a Tag and returns the old one.
     */
    public Tag m_128365_(String key, Tag tag) { return (Tag) values.put(key, tag); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** Copies the other tag's entries into this one, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Object> e : other.values.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && values.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                values.put(e.getKey(), e.getValue() instanceof Tag t ? t.m_6426_() : e.getValue());
            }
        }
        return this;
    }

    @Override
    public CompoundTag m_6426_() {
        return new CompoundTag().m_128391_(this);
    }

    @Override public String toString() { return values.toString(); }
}
