// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.entity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A seat a player rides to drive a ship. */
public class SeatEntityEntity extends Entity {
    public SeatEntityEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
