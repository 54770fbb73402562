// Stand-in for Minecraft 1.20.1 client (not the real game): a labelled button that runs an action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder. */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** Presses the button: runs its action. */
    public void onPress() { onPress.onPress(this); }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, hovered ? 0xFF8080A0 : 0xFF6F6F6F);
        graphics.m_280137_(Minecraft.m_91087_().f_91062_, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /** Builds a 150x20 button at 0,0 unless bounds are given. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build. */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
