// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** Computes a client ship's transforms; null means take the network one / keep the last render one. */
public interface ClientShipTransformProvider {
    ShipTransform provideNextTransform(ShipTransform prev, ShipTransform current, ShipTransform latestNetwork);

    ShipTransform provideNextRenderTransform(ShipTransform prev, ShipTransform current, double partialTick);
}
