// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** A ship as the client sees it: tick transforms and a per-frame render transform. */
public interface ClientShip extends Ship {
    ShipTransform getRenderTransform();
    ShipTransform getPrevTickTransform();
    ClientShipTransformProvider getTransformProvider();
    void setTransformProvider(ClientShipTransformProvider provider);
}
