// Stand-in for Minecraft Forge 47 (not the real loader): a channel of indexed message types, looped back between the host's client and server.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** A message sent is written to bytes (index VarInt, then its encoder), decoded and handled on the other side at once. */
public class SimpleChannel {
    private record Type(Class<?> type, BiConsumer<Object, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, ?> decoder,
            BiConsumer<Object, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Integer, Type> types = new TreeMap<>();
    private final List<Object> sent = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        types.put(index, new Type(type, (BiConsumer<Object, FriendlyByteBuf>) encoder, decoder,
                (BiConsumer<Object, Supplier<NetworkEvent.Context>>) (BiConsumer<?, ?>) handler));
    }

    /** The registered message classes by index. */
    public Map<Integer, Class<?>> registeredMessages() {
        Map<Integer, Class<?>> out = new TreeMap<>();
        types.forEach((i, t) -> out.put(i, t.type()));
        return out;
    }

    /** Every message sent on this channel, oldest first. */
    public List<Object> sent() { return sent; }

    /** Client to server: the sender is the client player's server counterpart. */
    public void sendToServer(Object message) {
        sent.add(message);
        deliver(message, host.Host.serverPlayer(Minecraft.m_91087_().f_91074_.m_20148_()));
    }

    /** Server to a player: reaches the host's client only if it is the client player's counterpart. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        Player client = Minecraft.m_91087_().f_91074_;
        boolean delivered = client != null && client.m_20148_().equals(target.player().m_20148_());
        sent.add(message);
        if (delivered) deliver(message, null);
    }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        types.forEach((i, t) -> {
            if (t.type() == message.getClass()) {
                out.m_130130_(i);
                t.encoder().accept(message, out);
            }
        });
        FriendlyByteBuf in = new FriendlyByteBuf(out.toBytes());
        Type t = types.get(in.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        t.handler().accept(t.decoder().apply(in), () -> context);
    }
}
