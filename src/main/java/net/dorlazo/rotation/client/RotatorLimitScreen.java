/*
 * A screen for editing a LockingRotatorBlockEntity's upper and lower rotation limits and its shaft
 * offset. Setup creates three boxes filled from the block entity's persistent data. Each frame
 * draws labels and the live angle. Save parses the boxes and sends one SetLimits packet to the
 * server, then closes. Cancel only closes.
 */
package net.dorlazo.rotation.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.dorlazo.rotation.block.entity.LockingRotatorBlockEntity;
import net.dorlazo.rotation.net.DorlazoRotationNet;

/**
 * Editor for a rotating block's rotation limits and shaft offset.
 */
public class RotatorLimitScreen extends Screen {
    /**
     * Set once and used both to find the block entity and to address the packet.
     */
    private final BlockPos pos;

    private EditBox upperBox;
    private EditBox lowerBox;
    private EditBox offsetBox;

    public RotatorLimitScreen(BlockPos pos) {
        super(Component.m_237113_("Rotation Limits"));
        this.pos = pos;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // All layout hangs off top: boxes at top, +45 and +90, buttons at +130. The draw method
        // repeats this formula so each label sits 11 pixels above its box, and both places must
        // change together.
        int top = this.f_96544_ / 2 - 55;

        // Three input boxes, spaced to leave room for labels
        upperBox  = new EditBox(this.f_96547_, cx - 100, top,      200, 20, Component.m_237113_("Upper limit"));
        lowerBox  = new EditBox(this.f_96547_, cx - 100, top + 45, 200, 20, Component.m_237113_("Lower limit"));
        offsetBox = new EditBox(this.f_96547_, cx - 100, top + 90, 200, 20, Component.m_237113_("Shaft offset"));

        // Populate from BE persistent data
        double upper = 0.0;
        // These zeros stay if there is no level or the block there is not a
        // LockingRotatorBlockEntity, so the boxes then show 0, which the title says means
        // unlimited.
        double lower = 0.0;
        double offset = 0.0;
        if (this.f_96541_ != null
                && this.f_96541_.f_91073_ != null
                && this.f_96541_.f_91073_.m_7702_(pos) instanceof LockingRotatorBlockEntity be) {
            CompoundTag data = be.getPersistentData();
            // Read upper: key LimitUpper, fallback to LimitCW
            upper = data.m_128441_("LimitUpper") ? data.m_128459_("LimitUpper") : data.m_128459_("LimitCW");
            // Read lower: key LimitLower, fallback to negated LimitCCW
            lower = data.m_128441_("LimitLower") ? data.m_128459_("LimitLower") : -data.m_128459_("LimitCCW");
            // A missing ShaftOffset key reads as 0.
            offset = data.m_128459_("ShaftOffset");
        }

        // Limits are shown as whole degrees, so a stored 12.6 shows as "13", and saving without
        // editing sends 13.
        upperBox.m_94144_(fmt(upper));
        lowerBox.m_94144_(fmt(lower));
        // The offset keeps two decimals: 1.236 becomes 123.6, rounds to 124, and shows as 1.24.
        offsetBox.m_94144_(fmtOffset(offset));

        // Adding the boxes as widgets lets them take focus and key input and be drawn by the
        // parent draw method.
        this.m_142416_(upperBox);
        this.m_142416_(lowerBox);
        this.m_142416_(offsetBox);

        // Buttons
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("Save"), b -> save())
                        .m_252987_(cx - 100, top + 130, 95, 20)
                        .m_253136_()
        );
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                        .m_252987_(cx + 5, top + 130, 95, 20)
                        .m_253136_()
        );
    }

    /** Format a double as a rounded integer string. */
    private static String fmt(double v) {
        return String.valueOf((int) Math.round(v));
    }

    /** Format shaft offset — rounded to 2 decimal places. */
    private static String fmtOffset(double v) {
        return String.valueOf(Math.round(v * 100.0) / 100.0);
    }

    /** Parse an EditBox as double; returns 0 on invalid input. */
    private static double parse(EditBox box) {
        String raw = box.m_94155_().trim();
        // A lone "-", as left while typing a negative number, reads as 0 rather than failing to
        // parse.
        if (raw.isEmpty() || raw.equals("-")) return 0.0;
        try {
            // Any form Double.parseDouble accepts works here, so "1e2" gives 100.
            return Double.parseDouble(raw);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Read the current displayed angle from the block entity. */
    private double currentAngle() {
        if (this.f_96541_ != null
                && this.f_96541_.f_91073_ != null
                && this.f_96541_.f_91073_.m_7702_(pos) instanceof LockingRotatorBlockEntity be) {
            // Read each frame, so the readout follows the angle as it syncs while the screen is
            // open.
            return be.getPersistentData().m_128459_("DisplayAngle");
        }
        return 0.0;
    }

    private void save() {
        // Arguments go in the order upper, lower, offset; any box that fails to parse sends 0.
        DorlazoRotationNet.CHANNEL.sendToServer(
                new DorlazoRotationNet.SetLimits(pos, parse(upperBox), parse(lowerBox), parse(offsetBox))
        );
        // The screen closes at once after sending, without waiting for the server.
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the text and widgets appear on top of it.
        this.m_280273_(g);

        int cx = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 55;

        // Title
        g.m_280137_(this.f_96547_, "Rotation Limits  (0 = unlimited)", cx, top - 34, 0xFFFFFF);

        // Current angle readout
        String angleText = "Current angle: " + (int) Math.round(currentAngle()) + "°";
        g.m_280137_(this.f_96547_, angleText, cx, top - 22, 0xFFD070);

        // Field labels above each box
        g.m_280056_(this.f_96547_, "Upper limit (° clockwise)",         cx - 100, top - 11,  0xA0A0A0, false);
        g.m_280056_(this.f_96547_, "Lower limit (° counter-clockwise)", cx - 100, top + 34,  0xA0A0A0, false);
        g.m_280056_(this.f_96547_, "Shaft offset (blocks: + up / - down)", cx - 100, top + 79,  0xA0A0A0, false);

        // The parent call draws the registered boxes and buttons after the labels.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
