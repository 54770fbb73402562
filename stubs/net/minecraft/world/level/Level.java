// Stand-in for Minecraft 1.20.1 (not the real game): a level holding blocks, block entities, entities and redstone.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    /** Whether this is the client's level. */
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<?>> tickers = new HashMap<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create(42L);
    private long gameTime;
    /** Ids of the sounds played, in order. */
    public final List<ResourceLocation> soundsPlayed = new ArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Whether the player may change the block at pos; the stand-in has no spawn protection or world border. */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    public Set<BlockPos> blockPositions() { return blocks.keySet(); }

    /** Sets a block: the old block hears of its removal, block entities are made or dropped. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        Block oldBlock = old.m_60734_();
        if (oldBlock != state.m_60734_()) oldBlock.m_6810_(old, this, pos, state, false);
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (oldBlock != state.m_60734_())) {
            blockEntities.remove(pos);
            tickers.remove(pos);
            be = null;
        }
        if (state.m_60734_() instanceof EntityBlock eb) {
            if (be == null) {
                be = eb.m_142194_(pos, state);
                if (be != null) {
                    blockEntities.put(pos, be);
                }
            } else {
                be.setBlockState(state);
            }
            if (be != null) {
                BlockEntityTicker<?> ticker = eb.m_142354_(this, state, be.m_58905_());
                if (ticker != null) tickers.put(pos, ticker); else tickers.remove(pos);
            }
        }
        onBlockSet(pos, state, flags);
        return true;
    }

    protected void onBlockSet(BlockPos pos, BlockState state, int flags) {
    }

    /** Block update for clients; the base level has none. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Game time. */
    public long m_46467_() { return gameTime; }

    /** A redstone source at pos, such as a lever, which also powers the block it stands on (0 removes it). */
    public void setSignal(BlockPos pos, int strength) {
        if (strength > 0) signals.put(pos.m_7949_(), strength); else signals.remove(pos.m_7949_());
    }

    /** Whether pos gets a redstone signal: from a source beside it, or at pos (through the block the source powers). */
    public boolean m_276867_(BlockPos pos) {
        if (signals.getOrDefault(pos, 0) > 0) return true;
        for (Direction d : Direction.values()) {
            if (signals.getOrDefault(pos.m_121945_(d), 0) > 0) return true;
        }
        return false;
    }

    public List<Entity> entities() { return entities; }
    public void addEntity(Entity e) { entities.add(e); }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** Nearest player within maxDist (negative: any distance), or null. */
    public Player m_45924_(double x, double y, double z, double maxDist, boolean creativeOnly) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            double d = p.m_20275_(x, y, z);
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    public RandomSource m_213780_() { return random; }

    /** Plays a sound; the host records its id. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound.getLocation());
    }

    /** One game tick: time advances and every block entity with a ticker ticks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<?>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && tickers.get(e.getKey()) == e.getValue()) {
                ((BlockEntityTicker) e.getValue()).m_155252_(this, e.getKey(), m_8055_(e.getKey()), be);
            }
        }
    }
}
