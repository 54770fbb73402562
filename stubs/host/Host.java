// Stand-in host (not the real game): one integrated game with a server level and a client level.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.dorlazo.rotation.DorlazoRotation;
import net.mcreator.valkyrienwarium.ValkyrienWariumMod;
import net.mcreator.valkyrienwarium.entity.SeatEntityEntity;
import net.mcreator.valkyrienwarium.procedures.ControlShifterUseProcedure;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

/**
 * Boots the mods through their start classes and drives them as the game would: players, placing and
 * using blocks, the mouse wheel, ticks (server, physics, client) and rendered frames.
 */
public final class Host {
    private static Host current;
    private static boolean modsLoaded;

    public final ServerLevel server = new ServerLevel();
    public final ClientLevel client = new ClientLevel();
    /** The game camera of the client. */
    public final Camera camera = new Camera();
    public final Minecraft mc = Minecraft.m_91087_();
    /** The hotbar slot, which the mouse wheel moves when nothing takes the scroll. */
    public int hotbarSlot;

    private Host() {
        server.client = client;
    }

    /** Starts a new game (the previous one stops); the mods are loaded once per process. */
    public static Host boot() {
        MixinBoot.start();
        if (current != null) current.stop();
        current = new Host();
        current.mc.f_91073_ = current.client;
        current.mc.f_91074_ = null;
        current.mc.m_91152_(null);
        current.mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        if (!modsLoaded) {
            ModLoader.load(ValkyrienWariumMod.class, DorlazoRotation.class);
            modsLoaded = true;
        }
        return current;
    }

    /** The server stops. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** The server player with the id, or null. */
    public static ServerPlayer serverPlayer(UUID id) {
        if (current == null) return null;
        for (ServerPlayer p : current.server.m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** The client's copy of a server entity (same id), or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T clientCopy(Entity e) {
        for (Entity c : client.entities()) if (c.m_20148_().equals(e.m_20148_())) return (T) c;
        return null;
    }

    /** Does the same to a server entity and to its client copy. */
    public void both(Entity e, Consumer<Entity> action) {
        action.accept(e);
        Entity copy = clientCopy(e);
        if (copy != null) action.accept(copy);
    }

    /** The local player joins: a server player and the client's own player. */
    public ServerPlayer join(double x, double y, double z) {
        ServerPlayer p = joinOther(x, y, z);
        Player local = new Player(client, p.m_20148_());
        local.moveTo(x, y, z);
        client.addEntity(local);
        mc.f_91074_ = local;
        return p;
    }

    /** Another player, on the server only. */
    public ServerPlayer joinOther(double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(server, UUID.randomUUID());
        p.moveTo(x, y, z);
        server.addEntity(p);
        return p;
    }

    /** A seat entity on both sides. */
    public SeatEntityEntity spawnSeat(double x, double y, double z) {
        UUID id = UUID.randomUUID();
        SeatEntityEntity seat = new SeatEntityEntity(server, id);
        SeatEntityEntity copy = new SeatEntityEntity(client, id);
        server.addEntity(seat);
        client.addEntity(copy);
        both(seat, e -> e.moveTo(x, y, z));
        return seat;
    }

    public void ride(Entity e, Entity seat) {
        e.ride(seat);
        Entity copy = clientCopy(e);
        if (copy != null) copy.ride(clientCopy(seat));
    }

    /** The player looks at yaw (0 = south, 90 = west) and pitch (up negative), on both sides. */
    public void look(Entity e, float yaw, float pitch) {
        both(e, x -> x.setRot(yaw, pitch));
    }

    public void sneak(Player p, boolean sneaking) {
        both(p, x -> ((Player) x).setShiftKeyDown(sneaking));
    }

    public void hold(Player p, ItemStack stack) {
        both(p, x -> ((Player) x).setItemInHand(InteractionHand.MAIN_HAND, stack));
    }

    /** The player places a block, as its block item does on the server. */
    public BlockState place(ServerPlayer p, BlockPos pos, Block block) {
        ItemStack stack = new ItemStack(block);
        BlockPlaceContext ctx = new BlockPlaceContext(p, InteractionHand.MAIN_HAND, stack, hit(pos));
        BlockState state = block.m_5573_(ctx);
        server.m_7731_(pos, state, 3);
        block.m_6402_(server, pos, state, p, stack);
        return state;
    }

    /** The player right-clicks a block with the main hand, first on the client, then on the server. */
    public InteractionResult use(ServerPlayer p, BlockPos pos) {
        use(client, clientCopy(p), pos);
        return use(server, p, pos);
    }

    private static InteractionResult use(Level level, Player p, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit(pos));
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, p, InteractionHand.MAIN_HAND, hit(pos));
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(pos.center(), Direction.UP, pos, false);
    }

    /** The player uses the warfare mod's Control Shifter on a block; its procedure runs on the server. */
    public void useControlShifter(ServerPlayer p, BlockPos pos) {
        ControlShifterUseProcedure.execute(server, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), p);
    }

    /** The mouse wheel turns; unless a handler takes it, the hotbar slot moves. */
    public void scroll(double delta) {
        if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) {
            hotbarSlot = Math.floorMod(hotbarSlot - (int) Math.signum(delta), 9);
        }
    }

    /** One game tick: the server, three physics ticks, then the client. */
    public void tick() {
        server.tick();
        for (int i = 0; i < 3; i++) Shipyard.physicsTick(server);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        client.tick();
        Shipyard.syncClient(server, client);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** What a rendered frame showed. */
    public record Frame(GuiGraphics gui, boolean handDrawn, List<VanillaGuiOverlay> overlays) {}

    /** Renders a frame: ship render transforms, the camera, the hand, the HUD and the open screen. */
    public Frame renderFrame(float partialTick) {
        Shipyard.renderFrame(client, partialTick);
        Player p = mc.f_91074_;
        if (p != null) {
            CameraType view = mc.f_91066_.m_92176_();
            boolean detached = !view.m_90612_();
            boolean reverse = view == CameraType.THIRD_PERSON_FRONT;
            Entity seat = p.m_20202_();
            if (seat != null && VSGameUtilsKt.getShipObjectWorld(client).getAllShips()
                    .getIntersecting(VectorConversionsMCKt.toJOML(seat.m_20191_())).iterator().hasNext()) {
                camera.setupWithShipMounted(client, p, detached, reverse, partialTick);
            } else {
                camera.setup(client, p, detached, reverse, partialTick);
            }
        }
        GuiGraphics g = new GuiGraphics();
        boolean hand = !MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, partialTick));
        List<VanillaGuiOverlay> drawn = new ArrayList<>();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g, partialTick, o.type()))) drawn.add(o);
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, partialTick));
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, 0, 0, partialTick);
        return new Frame(g, hand, drawn);
    }
}
