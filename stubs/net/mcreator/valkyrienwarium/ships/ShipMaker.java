// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.ships;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.valkyrienskies.core.api.ships.ServerShip;

import host.Shipyard;

public final class ShipMaker {
    /** A new ship of the block at pos, shown where the block was. */
    public static ServerShip assembleShip(ServerLevel level, BlockPos pos, double scale) {
        return Shipyard.assemble(level, pos, scale);
    }
}
