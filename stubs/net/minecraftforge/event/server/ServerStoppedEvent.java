// Stand-in for Minecraft Forge 47 (not the real loader): posted once the server has stopped.
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends net.minecraftforge.eventbus.api.Event {
}
