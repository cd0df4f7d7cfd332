// Stand-in for Minecraft's ServerLevel: the server's world. Each tick runs the block ticks that
// are due and the block entities; chunks loading fire NeoForge's ChunkEvent.Load and Fabric's
// CHUNK_LOAD, and the neighbour notification NeoForge's NeighborNotifyEvent, as each loader
// patches the game to do.
package net.minecraft.server.level;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager(this);

    public ServerLevel(MinecraftServer server, long seed) {
        super(seed);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** Tells the neighbours of pos that it changed, without calling Level's empty form. */
    @Override
    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Only posts the event; unlike the game, no neighbour block is updated, whether or not the
        // event is cancelled.
        NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, getBlockState(pos), EnumSet.allOf(Direction.class)));
    }

    public int sendParticles(SimpleParticleType particle, double x, double y, double z, int count,
                             double spreadX, double spreadY, double spreadZ, double speed) {
        // Returns count, while the game returns how many players the particles were sent to.
        record(String.format("particles %d %s at %.2f %.2f %.2f", count, particle, x, y, z));
        return count;
    }

    public void tick() {
        gameTime++;
        // Due ticks run by due time, then scheduling order, with no priority; the game sorts by
        // priority before scheduling order.
        List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.due() <= gameTime)
            .sorted(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order)).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), getRandom());
            }
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (blockEntities.get(pos) == blockEntity && state.getBlock() instanceof EntityBlock entityBlock) {
                entityBlock.tickBlockEntity(this, pos, state, blockEntity);
            }
        }
    }

    void chunkLoaded(LevelChunk chunk, boolean newChunk) {
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, newChunk));
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk, newChunk);
    }

    java.util.Map<Long, LevelChunk> chunkMap() {
        return chunks;
    }

    java.util.Map<BlockPos, BlockEntity> blockEntityMap() {
        return blockEntities;
    }
}
