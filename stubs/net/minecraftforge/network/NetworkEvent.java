// Stand-in for Minecraft Forge 47 (not the real loader): what a packet handler gets to know about its packet.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** The sending player on the server side; null on the client side. */
    public record Context(ServerPlayer getSender) {
        /** Runs the work on the receiving side's game thread: here at once. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** Nothing reads it in the host. */
        public void setPacketHandled(boolean handled) {}
    }
}
