// Stand-in for Minecraft 1.20.1 (not the real game): chat text.
package net.minecraft.network.chat;

public final class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** Literal text. */
    public static Component m_237113_(String text) { return new Component(text, false); }
    /** Translatable text; the stand-in shows its key. */
    public static Component m_237115_(String key) { return new Component(key, true); }

    public String getString() { return text; }
    public boolean isTranslatable() { return translatable; }
    @Override public String toString() { return text; }
}
