/*
 * Lets the player pick a camera's channel: the plus and minus buttons each send a SetCameraChannel
 * message to the server carrying +1 or -1, and the screen shows no value of its own. Every frame
 * it reads the Channel stored on the client's copy of the camera block entity and draws the
 * matching 9px frame of the node sprite.
 */
package net.dorlazo.rotation.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.dorlazo.rotation.block.entity.CameraBlockEntity;
import net.dorlazo.rotation.net.DorlazoRotationNet;

/** 24x24 +/- buttons; selection display is the slim node bar (20x9 frames). */
public class CameraChannelScreen extends Screen {
    private static final ResourceLocation PLUS =
            new ResourceLocation("valkyrien_dorlazo:textures/screens/atlas/imagebutton_unlitplussbutton.png");
    private static final ResourceLocation MINUS =
            new ResourceLocation("valkyrien_dorlazo:textures/screens/atlas/imagebutton_unlitminusbutton.png");
    /** 20 wide x 99 tall so each of the 11 channel states is a 9px-tall frame. */
    private static final ResourceLocation NODE =
            new ResourceLocation("valkyrien_dorlazo:textures/screens/greennodeselectionsprite.png");

    private final BlockPos pos;
    public CameraChannelScreen(BlockPos pos) { super(Component.m_237113_("Camera Channel")); this.pos = pos.m_7949_(); }

    /**
     * Returns 0 when there is no client level or the block at pos is not a CameraBlockEntity; the
     * stored double is cast to int, dropping any fraction.
     */
    private int channel() {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return 0;
        return f_96541_.f_91073_.m_7702_(pos) instanceof CameraBlockEntity be
                ? (int) be.getPersistentData().m_128459_("Channel") : 0;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2, cy = this.f_96544_ / 2;
        // Each 24x24 button is centred on the screen's x; the hover look is the frame 24px lower
        // in its 24x48 texture.
        this.m_142416_(new ImageButton(cx - 12, cy - 40, 24, 24, 0, 0, 24, PLUS, 24, 48,
                b -> DorlazoRotationNet.CHANNEL.sendToServer(new DorlazoRotationNet.SetCameraChannel(this.pos, 1))));
        this.m_142416_(new ImageButton(cx - 12, cy + 16, 24, 24, 0, 0, 24, MINUS, 24, 48,
                b -> DorlazoRotationNet.CHANNEL.sendToServer(new DorlazoRotationNet.SetCameraChannel(this.pos, -1))));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        int cx = this.f_96543_ / 2, cy = this.f_96544_ / 2;
        RenderSystem.enableBlend();
        // Picks the frame by its v offset: channel 3 gives v=27, and the clamp keeps it within
        // 0..90, so channel 12 shows the last frame and negative channels show the first.
        g.m_280163_(NODE, cx - 10, cy - 6, 0.0F, Mth.m_14045_(channel() * 9, 0, 90), 20, 9, 20, 99);
        RenderSystem.disableBlend();
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean m_7043_() { return false; }
}
