// Stand-in for Minecraft's Level: blocks by position (kept in chunks), block entities, scheduled
// block ticks, and a record of what happens (sounds, particles, drops, game events) that the host
// prints. Setting a block calls onPlace and notifies neighbours, which a server level does.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level implements LevelAccessor {
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final List<Drop> drops = new ArrayList<>();
    private final RandomSource random;
    protected long gameTime;
    private long tickOrder;

    protected Level(long seed) {
        this.random = RandomSource.create(seed);
    }

    public record Drop(double x, double y, double z, ItemStack stack) {
        public BlockPos blockPos() {
            return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
    }

    protected record ScheduledTick(BlockPos pos, Block block, long due, long order) {
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos).pack());
        // A position with no stored chunk reads as plain air here, even outside the height range,
        // while Minecraft gives void air outside that range and loads the chunk otherwise.
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) {
            return false;
        }
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) {
            return false;
        }
        chunks.computeIfAbsent(new ChunkPos(at).pack(), key -> new LevelChunk(this, new ChunkPos(at))).setBlockState(at, state);
        record("set " + at + " " + state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(at);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = blockEntities.computeIfAbsent(at, key -> entityBlock.newBlockEntity(at, state));
            blockEntity.setLevel(this);
            blockEntity.setBlockState(state);
        }
        state.onPlace(this, at, old, false);
        // The UPDATE_CLIENTS bit is ignored here, while Minecraft's setBlock also calls
        // sendBlockUpdated when it is set.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(at, state.getBlock());
        }
        return true;
    }

    /** Tells the neighbours of pos that it changed; only a server level does (as in the game). */
    public void updateNeighborsAt(BlockPos pos, Block block) {
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    /** A block tick for pos, due after the delay; one already pending for the same block is kept. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.immutable();
        if (scheduledTicks.stream().noneMatch(tick -> tick.pos().equals(at) && tick.block() == block)) {
            scheduledTicks.add(new ScheduledTick(at, block, gameTime + delay, tickOrder++));
        }
    }

    @Override
    public int getMinY() {
        // Fixed to the overworld's range, while Minecraft takes the range from the dimension type.
        return -64;
    }

    @Override
    public int getMaxY() {
        return 319;
    }

    /**
     * Only logged, while Minecraft also notifies game event listeners such as sculk sensors.
     */
    public void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) {
        record("game event " + event.value().id() + " at " + pos);
    }

    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
        record("game event " + event.value().id() + " at " + pos);
    }

    public void addParticle(SimpleParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        record("particle " + particle + " at " + at(x, y, z));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        record("sound " + sound + " at " + at(x, y, z) + String.format(" volume %.2f pitch %.2f", volume, pitch));
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound + " at " + pos + String.format(" volume %.2f pitch %.2f", volume, pitch));
    }

    public void levelEvent(Entity except, int event, BlockPos pos, int data) {
        // The pitch stays at 2.6 here, while Minecraft's client adds a random spread to it for
        // this event.
        if (event == LevelEvent.SOUND_EXTINGUISH_FIRE) {
            playSound(except, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5F, 2.6F);
        } else {
            record("level event " + event + " at " + pos);
        }
    }

    /** Sends the block to clients; the stand-in has none, so it is recorded. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        record("update sent for " + pos);
    }

    public void dropItem(double x, double y, double z, ItemStack stack) {
        if (!stack.isEmpty()) {
            drops.add(new Drop(x, y, z, stack));
            record("drop " + stack + " at " + new Drop(x, y, z, stack).blockPos());
        }
    }

    public List<Drop> getDrops() {
        return drops;
    }

    public void record(String line) {
        log.add(line);
    }

    /** What happened since the last call. */
    public List<String> drainLog() {
        List<String> lines = List.copyOf(log);
        log.clear();
        return lines;
    }

    private static String at(double x, double y, double z) {
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
