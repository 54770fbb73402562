// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.world.PhysLevel;

/** A ship attachment called on every physics tick of its ship. */
public interface ShipPhysicsListener {
    void physTick(PhysShip ship, PhysLevel level);
}
