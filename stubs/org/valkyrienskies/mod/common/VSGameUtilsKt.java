// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.mod.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.world.LevelYRange;
import org.valkyrienskies.core.api.world.ShipWorld;

import host.Shipyard;

/** Ship look-ups for a level. */
public final class VSGameUtilsKt {
    public static ShipWorld getShipObjectWorld(Level level) {
        return Shipyard.of(level);
    }

    /** The ship whose chunk claim holds pos, or null. */
    public static Ship getShipManagingPos(Level level, BlockPos pos) {
        return Shipyard.of(level).shipManaging(pos);
    }

    public static LoadedServerShip getLoadedShipManagingPos(ServerLevel level, BlockPos pos) {
        return Shipyard.of(level).shipManaging(pos) instanceof LoadedServerShip s ? s : null;
    }

    public static LevelYRange getYRange(Level level) {
        return Shipyard.Y_RANGE;
    }
}
