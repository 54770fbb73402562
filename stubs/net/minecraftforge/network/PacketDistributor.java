// Stand-in for Minecraft Forge 47 (not the real loader): chooses which client a server packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /** To one player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget((ServerPlayer) input.get()); }

    public record PacketTarget(ServerPlayer player) {}
}
