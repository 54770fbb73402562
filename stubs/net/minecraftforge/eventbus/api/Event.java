// Stand-in for Minecraft Forge 47 (not the real loader): the base of every event posted on a bus.
package net.minecraftforge.eventbus.api;

/** Any event can be cancelled; later listeners then only run if they receive cancelled events. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
