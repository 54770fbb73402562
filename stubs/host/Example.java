// Stand-in host (not the real game): the example run.
package host;

import net.dorlazo.rotation.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.mcreator.valkyrienwarium.block.VerticalRotatorBlock;

/**
 * Boots the host, loads the mod, places a locking vertical rotator on the ground as a player, powers
 * it from its clockwise side and prints the turret's commanded angle as it changes.
 */
public final class Example {
    public static void main(String[] args) {
        Host host = Host.boot();
        ServerPlayer player = host.join(0.5, 64, -3.5);
        host.look(player, 0f, 0f);
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState state = host.place(player, pos, ModBlocks.LOCKING_VERTICAL_ROTATOR.get());
        Direction facing = state.m_61143_((DirectionProperty) VerticalRotatorBlock.FACING);
        System.out.println("Placed locking_vertical_rotator at " + pos + " facing " + facing + "; turret ship "
                + host.server.m_7702_(pos).getPersistentData().m_128454_("ShaftShipId"));
        host.server.setSignal(pos.m_121945_(facing.m_122427_()), 15);
        double last = Double.NaN;
        for (int t = 1; t <= 120; t++) {
            host.tick();
            CompoundTag data = host.server.m_7702_(pos).getPersistentData();
            double kin = data.m_128459_("KinAngle");
            if (kin != last) {
                System.out.printf("tick %3d  KinAngle %.4f rad  DisplayAngle %.1f deg%n", t, kin, data.m_128459_("DisplayAngle"));
                last = kin;
            }
        }
    }
}
