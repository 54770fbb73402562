// Stand-in for the ship physics mod (not the real mod): the host's ship part.
package host;

import net.minecraft.client.multiplayer.ClientLevel;

import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.ClientShipTransformProvider;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** The client's copy of a server ship (kept up by {@link Shipyard#syncClient} and {@link Shipyard#renderFrame}). */
public final class HostClientShip extends HostShip implements ClientShip {
    ShipTransform prev, current, render;
    ClientShipTransformProvider provider;

    HostClientShip(ClientLevel level, long id, ChunkClaim claim, ShipTransform t) {
        super(level, id, claim);
        place(t);
    }

    void place(ShipTransform t) { prev = current = render = t; }

    @Override public ShipTransform getTransform() { return current; }
    @Override public ShipTransform getPrevTickTransform() { return prev; }
    @Override public ShipTransform getRenderTransform() { return render; }
    @Override public ClientShipTransformProvider getTransformProvider() { return provider; }
    @Override public void setTransformProvider(ClientShipTransformProvider p) { provider = p; }
}
