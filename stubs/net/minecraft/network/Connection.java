// Stand-in for Minecraft 1.20.1 (not the real game): a network connection (the host's packets loop back in process).
package net.minecraft.network;

public class Connection {
}
