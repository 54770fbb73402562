// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships.properties;

import org.valkyrienskies.core.api.bodies.properties.BodyTransform;

public interface ShipTransform extends BodyTransform {
}
