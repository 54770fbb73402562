// Stand-in for the warfare mod (not the real mod): the Control Shifter's use procedure.
package net.mcreator.valkyrienwarium.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/** Runs when the Control Shifter is used on the block at (x, y, z); the stand-in just tells the player. */
public class ControlShifterUseProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237113_("Control Shifter used"), true);
        }
    }
}
