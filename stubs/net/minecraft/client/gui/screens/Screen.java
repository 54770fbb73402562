// Stand-in for Minecraft 1.20.1 client (not the real game): a full-window GUI screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** minecraft, width, height (GUI-scaled), font: set by init. */
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {}

    /** Sets the screen up for this size: drops its widgets and builds them again. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    /** init: subclasses add their widgets here. */
    protected void m_7856_() {}

    /** render: draws the widgets, in the order added. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : children) w.render(graphics, mouseX, mouseY);
    }

    /** renderBackground: darkens the whole screen. */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    /** addRenderableWidget. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** onClose. */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** isPauseScreen. */
    public boolean m_7043_() { return true; }

    /** The widgets, in the order added. */
    public List<AbstractWidget> children() { return children; }
}
