// Stand-in for Minecraft 1.20.1 client (not the real game): the GUI font, a fixed 6 px per character.
package net.minecraft.client.gui;

public class Font {
    /** width: pixels the text takes. */
    public int m_92895_(String text) { return text.codePointCount(0, text.length()) * 6; }
}
