// Stand-in for Minecraft 1.20.1 client (not the real game): draws GUI parts by recording them, so a run can read what was drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** A filled rectangle's right edge and ARGB colour. */
    public record Fill(int x2, int color) {}

    /** A texture drawn from texture row v. */
    public record Blit(ResourceLocation texture, float v) {}

    /** A line of text. */
    public record Text(String text) {}

    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();

    /** fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x2, color));
    }

    /** blit. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, v));
    }

    /** drawString: returns the x just past the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text));
        return x + font.m_92895_(text);
    }

    /** drawCenteredString (with shadow), centred on x. */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text));
    }

    public List<Fill> fills() { return fills; }

    public List<Blit> blits() { return blits; }

    /** The text of every string drawn, in order. */
    public List<String> strings() { return texts.stream().map(Text::text).toList(); }
}
