/*
 * Draws the camera view's HUD while CameraViewState is active: the held hand and the vanilla
 * hotbar, crosshair, item name and experience bar are cancelled, then after the GUI renders it
 * paints CRT noise, a dark border, four corner brackets, its own crosshair and an ACTIVE label.
 * The static keeps its seed and timestamp in static fields, so its pattern holds across frames
 * until the next reseed.
 */
package net.dorlazo.rotation.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** FPV camera overlay: CRT static, dark frame, corner brackets, crosshair and status label. */
@Mod.EventBusSubscriber(modid = "dorlazo_rotation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CameraOverlay {

    private static final int FRAME = 0x66000000;
    private static final int ACCENT = 0xB000FF66;
    private static final int DOT = 0xFF00FF66;

    private CameraOverlay() {}

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (CameraViewState.isActive()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (!CameraViewState.isActive()) return;
        ResourceLocation id = event.getOverlay().id();
        if (id.equals(VanillaGuiOverlay.HOTBAR.id())
                || id.equals(VanillaGuiOverlay.CROSSHAIR.id())
                || id.equals(VanillaGuiOverlay.ITEM_NAME.id())
                || id.equals(VanillaGuiOverlay.EXPERIENCE_BAR.id())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!CameraViewState.isActive()) return;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        RenderSystem.enableBlend();

        drawCrtStatic(g, w, h);

        // Border thickness scales with height: h=480 gives 12px, and short windows keep at least
        // 6px.
        int b = Math.max(6, h / 40);
        g.m_280509_(0, 0, w, b, FRAME);
        g.m_280509_(0, h - b, w, h, FRAME);
        g.m_280509_(0, 0, b, h, FRAME);
        g.m_280509_(w - b, 0, w, h, FRAME);

        // Brackets are w/30 long but at least 18px (w=854 gives 28); m puts them 4px inside the
        // border.
        int len = Math.max(18, w / 30);
        int t = 2;
        int m = b + 4;
        g.m_280509_(m, m, m + len, m + t, ACCENT);
        g.m_280509_(m, m, m + t, m + len, ACCENT);
        g.m_280509_(w - m - len, m, w - m, m + t, ACCENT);
        g.m_280509_(w - m - t, m, w - m, m + len, ACCENT);
        g.m_280509_(m, h - m - t, m + len, h - m, ACCENT);
        g.m_280509_(m, h - m - len, m + t, h - m, ACCENT);
        g.m_280509_(w - m - len, h - m - t, w - m, h - m, ACCENT);
        g.m_280509_(w - m - t, h - m - len, w - m, h - m, ACCENT);

        int cx = w / 2, cy = h / 2;
        g.m_280509_(cx - 10, cy, cx - 3, cy + 1, ACCENT);
        g.m_280509_(cx + 3, cy, cx + 10, cy + 1, ACCENT);
        g.m_280509_(cx, cy - 10, cx + 1, cy - 3, ACCENT);
        g.m_280509_(cx, cy + 3, cx + 1, cy + 10, ACCENT);

        String label = "ACTIVE";
        int lw = mc.f_91062_.m_92895_(label);
        // The label sits 14px in from the right bracket edge, with an 8x8 dot 4px to its left.
        int lx = w - m - lw - 14, ly = m + 8;
        g.m_280509_(lx - 12, ly, lx - 4, ly + 8, DOT);
        g.m_280056_(mc.f_91062_, label, lx, ly, 0xFFFFFFFF, true);

        RenderSystem.disableBlend();
    }

    // ---- CRT static (scales with resolution) ----
    private static final Random RNG = new Random();
    private static long staticSeed = 0;
    private static long lastSeedMs = 0;

    private static void drawCrtStatic(GuiGraphics g, int w, int h) {
        long now = System.currentTimeMillis();
        // Reseeding only after more than 55 ms keeps the specks in the same places on the frames
        // between reseeds.
        if (now - lastSeedMs > 55) { staticSeed = now; lastSeedMs = now; }
        RNG.setSeed(staticSeed);

        // ~1 noisy pixel-block per 40x40 px, scales with resolution.
        int specks = Math.max(24, (w * h) / 1600);
        for (int i = 0; i < specks; i++) {
            int x = RNG.nextInt(w);
            int y = RNG.nextInt(h);
            // Alpha runs from 0x10 to 0x31.
            int a = 0x10 + RNG.nextInt(0x22); // faint
            g.m_280509_(x, y, x + 1, y + 1, (a << 24) | 0x00C8FFD0);
        }
        // subtle scanlines
        for (int y = 0; y < h; y += 2) {
            g.m_280509_(0, y, w, y + 1, 0x10000000);
        }
        // slow vertical roll band
        int bandH = Math.max(28, h / 8);
        int span = h + bandH;
        // The band moves down one pixel per 16 ms and wraps over h+bandH, so it starts fully above
        // the top edge; h=480 gives bandH=60 and a 540px cycle.
        int by = (int) ((now / 16) % span) - bandH;
        g.m_280509_(0, by, w, by + bandH, 0x0AFFFFFF);
    }
}
