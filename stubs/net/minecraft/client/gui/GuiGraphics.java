// Stand-in for Minecraft 1.20.1 client (not the real game): draws GUI parts by recording them, so a run can read what was drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** A filled rectangle in ARGB. */
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    /** width x height pixels from (u,v) of a textureWidth x textureHeight texture, drawn at (x,y). */
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight, boolean blend) {}

    /** A line of text; x is its left edge (centred text already moved left by half its width). */
    public record Text(String text, int x, int y, int color, boolean shadow, boolean centred) {}

    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();

    /** fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /** blit. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight, RenderSystem.isBlendEnabled()));
    }

    /** drawString: returns the x just past the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow, false));
        return x + font.m_92895_(text);
    }

    /** drawCenteredString (with shadow), centred on x. */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x - font.m_92895_(text) / 2, y, color, true, true));
    }

    public List<Fill> fills() { return fills; }

    public List<Blit> blits() { return blits; }

    /** The text of every string drawn, in order. */
    public List<String> strings() { return texts.stream().map(Text::text).toList(); }
}
