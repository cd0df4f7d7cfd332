// Stand-in for Minecraft's ServerChunkCache: the loaded chunks, generating a new one, and saving
// and loading every chunk back as from disk.
package net.minecraft.server.level;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int x, int z) {
        return level.chunkMap().get(new ChunkPos(x, z).pack());
    }

    public Collection<LevelChunk> getLoadedChunks() {
        return List.copyOf(level.chunkMap().values());
    }

    /** Finishes generating a chunk with its structure starts (blocks already set stay). */
    public LevelChunk generate(ChunkPos pos, List<StructureStart> starts) {
        LevelChunk chunk = level.chunkMap().computeIfAbsent(pos.pack(), key -> new LevelChunk(level, pos));
        chunk.getAllStarts().addAll(starts);
        level.chunkLoaded(chunk, true);
        return chunk;
    }

    /** Saves every chunk and block entity, then loads them back as new objects. */
    public void saveAndReload() {
        Map<BlockPos, JsonObject> saved = new LinkedHashMap<>();
        // Block entities are saved without id and position and rebuilt from the block state at
        // pos; the game saves full metadata and rebuilds from the saved id.
        level.blockEntityMap().forEach((pos, blockEntity) -> saved.put(pos, blockEntity.saveWithoutMetadata()));
        level.blockEntityMap().clear();
        List<LevelChunk> reloaded = new ArrayList<>();
        for (Map.Entry<Long, LevelChunk> entry : level.chunkMap().entrySet()) {
            LevelChunk chunk = new LevelChunk(level, entry.getValue().getPos());
            chunk.getBlocks().putAll(entry.getValue().getBlocks());
            chunk.getAllStarts().addAll(entry.getValue().getAllStarts());
            entry.setValue(chunk);
            reloaded.add(chunk);
        }
        saved.forEach((pos, tag) -> {
            BlockState state = level.getBlockState(pos);
            BlockEntity blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
            blockEntity.setLevel(level);
            blockEntity.loadWithComponents(tag);
            level.blockEntityMap().put(pos, blockEntity);
        });
        reloaded.forEach(chunk -> level.chunkLoaded(chunk, false));
    }
}
