/*
 * Exercises the two client screens and the checks in front of them. Sneak-using a rotator with an
 * empty hand opens the limit screen, and its save sends clamped limits that the server stores only
 * while the player is in reach. The control shifter on a camera opens the channel screen, whose
 * buttons step the channel from 0 to 9 and wrap around. Results are read from the server and
 * client copies of the block data and from the player's messages.
 */
package net.dorlazo.rotation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dorlazo.rotation.client.CameraChannelScreen;
import net.dorlazo.rotation.client.RotatorLimitScreen;
import net.dorlazo.rotation.init.ModBlocks;
import net.dorlazo.rotation.init.ModItems;
import net.dorlazo.rotation.net.DorlazoRotationNet;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ScreenTest {
    static final BlockPos POS = RotatorTest.POS;

    static EditBox box(List<AbstractWidget> widgets, int i) { return (EditBox) widgets.get(i); }

    @Test
    void sneakUseOpensTheLimitScreenAndSaveStoresClampedLimits() {
        Game g = new Game();
        g.place(POS, ModBlocks.AIM_PITCH_ROTATOR.get());
        CompoundTag data = g.data(POS);
        data.m_128347_("LimitUpper", 45);
        data.m_128347_("LimitCCW", 30);
        data.m_128347_("ShaftOffset", 0.236);
        data.m_128347_("DisplayAngle", 12.6);
        // Notifies the block with its unchanged state and flag 3 so the values written on the
        // server also reach the client copy, which the screen reads when it opens.
        g.server.m_7260_(POS, g.server.m_8055_(POS), g.server.m_8055_(POS), 3);
        g.host.sneak(g.player, true);
        g.host.use(g.player, POS);
        List<AbstractWidget> w = ((RotatorLimitScreen) g.host.mc.f_91080_).children();
        // The fields show LimitUpper 45, the legacy LimitCCW of 30 negated into a lower limit of
        // -30, and ShaftOffset 0.236 rounded to two places; the header rounds DisplayAngle 12.6 to
        // 13 degrees.
        assertEquals(List.of("45", "-30", "0.24"), List.of(box(w, 0).m_94155_(), box(w, 1).m_94155_(), box(w, 2).m_94155_()));
        assertTrue(g.host.renderFrame(1f).gui().strings().contains("Current angle: 13°"));
        // 500 is clamped to 360, while the unreadable -12abc and the blank offset both fall back
        // to 0, on the server and the client alike.
        box(w, 0).m_94144_("500");
        box(w, 1).m_94144_("-12abc");
        box(w, 2).m_94144_(" ");
        ((Button) w.get(3)).onPress();
        assertNull(g.host.mc.f_91080_);
        for (CompoundTag t : List.of(g.data(POS), g.clientData(POS))) {
            assertEquals(360, t.m_128459_("LimitUpper"));
            assertEquals(0, t.m_128459_("LimitLower"));
            assertEquals(0, t.m_128459_("ShaftOffset"));
        }
        // Saving writes LimitLower and removes the legacy LimitCCW key, so the old value cannot
        // return.
        assertFalse(g.data(POS).m_128441_("LimitCCW"));
        assertEquals("Rotator set — upper 360°, lower 0°, shaft offset 0.00", g.player.lastMessage());
        // The offset -0.9 is clamped to -0.5, and the lower limit -400 to -360.
        box(w, 2).m_94144_("-0.9");
        box(w, 1).m_94144_("-400");
        ((Button) w.get(3)).onPress();
        assertEquals(-0.5, g.data(POS).m_128459_("ShaftOffset"));
        assertEquals(-360, g.data(POS).m_128459_("LimitLower"));
        // Moves the player 12 blocks off on both sides, so the server ignores the next save and
        // LimitLower stays -360.
        g.host.both(g.player, e -> e.moveTo(0.5, 64, 12));   // beyond reach the server changes nothing
        box(w, 1).m_94144_("-10");
        ((Button) w.get(3)).onPress();
        assertEquals(-360, g.data(POS).m_128459_("LimitLower"));
    }

    @Test
    void anItemInHandGoesOnToTheBlockCancelSendsNothingAndOtherBlocksAreLeftAlone() {
        Game g = new Game();
        g.place(POS, ModBlocks.LOCKING_ROTATOR.get());
        BlockPos cam = new BlockPos(3, 64, 0);
        g.place(cam, ModBlocks.CAMERA.get());
        g.host.use(g.player, POS);
        assertNull(g.host.mc.f_91080_);                  // not sneaking
        g.host.sneak(g.player, true);
        g.host.use(g.player, cam);
        assertNull(g.host.mc.f_91080_);                  // not a rotator
        g.host.hold(g.player, new ItemStack(ModItems.CAMERA.get()));
        assertEquals(InteractionResult.PASS, g.host.use(g.player, POS));
        assertNull(g.host.mc.f_91080_);                  // an item in hand: the click goes on to the block and item
        g.host.hold(g.player, ItemStack.f_41583_);
        g.host.use(g.player, POS);
        RotatorLimitScreen screen = (RotatorLimitScreen) g.host.mc.f_91080_;
        // Notes the sent-message count before Cancel (child 4) is pressed; the screen must close
        // with the count unchanged.
        int sent = DorlazoRotationNet.CHANNEL.sent().size();
        ((Button) screen.children().get(4)).onPress();
        assertNull(g.host.mc.f_91080_);
        assertEquals(sent, DorlazoRotationNet.CHANNEL.sent().size());
    }

    /**
     * Returns the v offset of the node sprite the channel screen draws, which moves 9 per channel:
     * 0 for channel 0, 9 for 1, 81 for 9.
     */
    static float nodeFrame(Game g) {
        GuiGraphics gui = g.host.renderFrame(1f).gui();
        return gui.blits().stream().filter(b -> b.texture().getPath().endsWith("greennodeselectionsprite.png")).findFirst().get().v();
    }

    @Test
    void theControlShifterOpensTheChannelScreenWhoseButtonsStepTheChannel() {
        Game g = new Game();
        BlockPos cam = new BlockPos(3, 64, 0);
        g.place(cam, ModBlocks.CAMERA.get());
        g.host.useControlShifter(g.player, cam);
        List<AbstractWidget> w = ((CameraChannelScreen) g.host.mc.f_91080_).children();
        // Plus from 0 gives 1. Minus twice goes to 0 and then wraps to 9. Plus from 9 wraps back
        // to 0.
        Button plus = (Button) w.get(0), minus = (Button) w.get(1);
        assertEquals(0, nodeFrame(g));
        plus.onPress();
        assertEquals(1, g.data(cam).m_128459_("Channel"));
        assertEquals(9, nodeFrame(g));
        minus.onPress();
        minus.onPress();
        assertEquals(9, g.clientData(cam).m_128459_("Channel"));
        assertEquals(81, nodeFrame(g));
        plus.onPress();
        assertEquals(0, g.data(cam).m_128459_("Channel"));
        g.host.both(g.player, e -> e.moveTo(3.5, 64, 12));  // beyond reach the channel stays
        plus.onPress();
        assertEquals(0, g.data(cam).m_128459_("Channel"));

        assertFalse(g.player.messages.contains("Control Shifter used"));   // the camera cancelled the procedure
        // On plain stone the shifter runs its own procedure and sends its message, so the missing
        // message earlier comes from the camera alone.
        BlockPos stone = new BlockPos(6, 64, 0);
        g.server.m_7731_(stone, Blocks.STONE.m_49966_(), 3);
        g.host.useControlShifter(g.player, stone);
        assertEquals("Control Shifter used", g.player.lastMessage());
    }
}
