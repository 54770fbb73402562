// Stand-in for Minecraft 1.20.1 client (not the real game): a one-line text field of up to 32 characters.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: longer text is cut to 32 characters. */
    public void m_94144_(String text) { value = text.length() > 32 ? text.substring(0, 32) : text; }

    /** getValue. */
    public String m_94155_() { return value; }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
