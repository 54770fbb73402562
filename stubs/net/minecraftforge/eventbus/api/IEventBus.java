// Stand-in for Minecraft Forge 47 (not the real loader): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static {@link SubscribeEvent} methods of a Class. */
    void register(Object target);

    /** Runs the listeners for the event's class (and its superclasses); returns whether it ended up cancelled. */
    boolean post(Event event);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);
}
