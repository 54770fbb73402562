// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.api.ships;

/** A loaded server ship carrying attachments, one per class. */
public interface LoadedServerShip extends ServerShip {
    <T> T getAttachment(Class<T> type);

    /** null removes it. */
    <T> void setAttachment(Class<T> type, T value);
}
