// Stand-in for Minecraft 1.20.1 client (not the real game): keyboard key ids.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM;

        /** getOrCreate: the key with this code. */
        public Key m_84895_(int code) { return new Key(code); }
    }

    public record Key(int value) {}
}
