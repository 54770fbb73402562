// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.world;

import org.valkyrienskies.core.api.ships.PhysShip;

public interface PhysLevel {
    /** The ship with this id, or null. */
    PhysShip getShipById(long id);
}
