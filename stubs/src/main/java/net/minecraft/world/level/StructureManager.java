// Stand-in for Minecraft's StructureManager: the structure starts that reach a chunk.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) {
        this.level = level;
    }

    /** Starts of matching structures, in any loaded chunk, with a piece over the given chunk. */
    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> filter) {
        List<StructureStart> starts = new ArrayList<>();
        // Scans the starts of all loaded chunks, while Minecraft follows the structure references
        // stored in the given chunk.
        for (LevelChunk chunk : level.getChunkSource().getLoadedChunks()) {
            for (StructureStart start : chunk.getAllStarts()) {
                if (filter.test(start.getStructure()) && reaches(start, chunkPos)) {
                    starts.add(start);
                }
            }
        }
        return starts;
    }

    private static boolean reaches(StructureStart start, ChunkPos chunkPos) {
        for (StructurePiece piece : start.getPieces()) {
            if (piece.getBoundingBox().intersects(chunkPos.getMinBlockX(), chunkPos.getMinBlockZ(), chunkPos.getMaxBlockX(), chunkPos.getMaxBlockZ())) {
                return true;
            }
        }
        return false;
    }
}
