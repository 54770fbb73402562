// Stand-in for Minecraft 1.20.1 (not the real game): chat text.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** Literal text. */
    public static Component m_237113_(String text) { return new Component(text); }
    /** Translatable text; the stand-in shows its key. */
    public static Component m_237115_(String key) { return new Component(key); }

    public String getString() { return text; }
    @Override public String toString() { return text; }
}
