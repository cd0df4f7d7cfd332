/*
 * Decorates newly generated chunks that overlap selected vanilla structures by turning existing
 * torches into dormant or extinguished forms and adding a few extra torches. Chunk-load callbacks
 * only queue the chunk; the end-of-tick handler drains the queue and runs the full pass for each
 * chunk on the calling server. For each chunk, the structure pieces are clipped to the chunk and
 * scanned for torches, each torch keeping the most affected category seen. Replacement runs first,
 * and additions then keep their distance from every collected torch. Every roll is derived from
 * the world seed, the block position and a salt, so the same seed and position always give the
 * same choice.
 */
package com.minetix.forgottenflames.fabric.worldgen;

import com.mojang.logging.LogUtils;
import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.fabric.gameplay.FabricTorchStateMappings;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.slf4j.Logger;

public final class FabricForgottenPlacesGeneration {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Each salt is XORed into the seed-and-position hash so that the replacement, candidate,
     * family, state and direction rolls for one position do not repeat one another.
     */
    private static final long REPLACEMENT_SALT = 0x5f4f52474f545445L;
    private static final long CANDIDATE_SALT = 0x43414e4449444154L;
    private static final long FAMILY_SALT = 0x46414d494c595f31L;
    private static final long STATE_SALT = 0x53544154455f3031L;
    private static final long DIRECTION_SALT = 0x444952454354494fL;
    /**
     * Concurrent because the load callback adds entries and the tick handler removes them, and
     * nothing here puts both on one thread.
     */
    private static final Queue<PendingChunk> PENDING_CHUNKS = new ConcurrentLinkedQueue<>();
    /**
     * The order sets the rotation that findSupportedLitState walks when trying wall facings.
     */
    private static final Direction[] HORIZONTAL_DIRECTIONS = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };

    /**
     * Used both to pick the torch-family table and to share one config switch across all seven
     * portal variants.
     */
    private static final Set<ResourceKey<Structure>> RUINED_PORTAL_STRUCTURES = Set.of(
        BuiltinStructures.RUINED_PORTAL_STANDARD,
        BuiltinStructures.RUINED_PORTAL_DESERT,
        BuiltinStructures.RUINED_PORTAL_JUNGLE,
        BuiltinStructures.RUINED_PORTAL_SWAMP,
        BuiltinStructures.RUINED_PORTAL_MOUNTAIN,
        BuiltinStructures.RUINED_PORTAL_OCEAN,
        BuiltinStructures.RUINED_PORTAL_NETHER
    );

    /**
     * Ruined portals appear in this set as well as the portal set, and categoryFor checks this set
     * first, so every portal is ANCIENT.
     */
    private static final Set<ResourceKey<Structure>> ANCIENT_STRUCTURES = Set.of(
        BuiltinStructures.ANCIENT_CITY,
        BuiltinStructures.TRAIL_RUINS,
        BuiltinStructures.RUINED_PORTAL_STANDARD,
        BuiltinStructures.RUINED_PORTAL_DESERT,
        BuiltinStructures.RUINED_PORTAL_JUNGLE,
        BuiltinStructures.RUINED_PORTAL_SWAMP,
        BuiltinStructures.RUINED_PORTAL_MOUNTAIN,
        BuiltinStructures.RUINED_PORTAL_OCEAN,
        BuiltinStructures.RUINED_PORTAL_NETHER
    );

    private static final Set<ResourceKey<Structure>> FORGOTTEN_STRUCTURES = Set.of(
        BuiltinStructures.MINESHAFT,
        BuiltinStructures.MINESHAFT_MESA,
        BuiltinStructures.STRONGHOLD,
        BuiltinStructures.DESERT_PYRAMID,
        BuiltinStructures.JUNGLE_TEMPLE
    );

    private static final Set<ResourceKey<Structure>> NEGLECTED_STRUCTURES = Set.of(
        BuiltinStructures.WOODLAND_MANSION,
        BuiltinStructures.PILLAGER_OUTPOST,
        BuiltinStructures.FORTRESS,
        BuiltinStructures.BASTION_REMNANT
    );

    private FabricForgottenPlacesGeneration() {
    }

    /**
     * Adds one handler to each event on each call, so a second call would queue and process every
     * chunk twice.
     */
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register(FabricForgottenPlacesGeneration::onChunkLoad);
        ServerTickEvents.END_SERVER_TICK.register(server -> drainPendingChunks(server));
    }

    // Newly generated chunks are queued and handled at the end of the server tick.
    private static void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generated) {
        // Loads with generated false are dropped, so only the first load of a chunk is ever
        // decorated.
        if (!config().enableForgottenPlacesGeneration() || !generated) {
            return;
        }
        PENDING_CHUNKS.add(new PendingChunk(level, chunk));
    }

    /**
     * Takes entries until the queue is empty. An entry whose level belongs to another server is
     * removed without being processed.
     */
    private static void drainPendingChunks(MinecraftServer server) {
        PendingChunk pending;
        while ((pending = PENDING_CHUNKS.poll()) != null) {
            if (pending.level().getServer() != server) {
                continue;
            }
            processNewChunk(pending.level(), pending.chunk());
        }
    }

    /**
     * Config is read again here because it may differ from when the chunk was queued at load.
     */
    private static void processNewChunk(ServerLevel level, LevelChunk chunk) {
        if (!config().enableForgottenPlacesGeneration()) {
            return;
        }

        boolean replaceExisting = config().enableExistingTorchReplacement();
        boolean addAtmospheric = config().enableAdditiveAtmosphericPlacements();
        if (!replaceExisting && !addAtmospheric) {
            return;
        }
        ChunkPos chunkPos = chunk.getPos();
        // Skips the chunk when the level no longer holds this same instance as loaded, for example
        // after it unloads before the tick ends.
        if (level.getChunkSource().getChunkNow(chunkPos.x(), chunkPos.z()) != chunk) {
            return;
        }

        Registry<Structure> structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        Map<BlockPos, StructureCategory> replacementCandidates = new HashMap<>();
        List<PieceTarget> pieceTargets = new ArrayList<>();
        Set<ResourceKey<Structure>> structureKeys = new HashSet<>();
        GenerationStats stats = new GenerationStats();

        // The predicate runs isEnabledTarget on each structure's key, so only starts whose
        // structure type is switched on in config reach this loop.
        for (StructureStart start : level.structureManager().startsForStructure(
            chunkPos,
            structure -> structures.getResourceKey(structure)
                .map(FabricForgottenPlacesGeneration::isEnabledTarget)
                .orElse(false)
        )) {
            ResourceKey<Structure> structureKey = structures.getResourceKey(start.getStructure()).orElse(null);
            if (structureKey == null) {
                continue;
            }

            StructureCategory category = categoryFor(structureKey);
            if (category == null) {
                continue;
            }

            structureKeys.add(structureKey);
            for (StructurePiece piece : start.getPieces()) {
                // Pieces that lie outside this chunk or outside the level's height give null and
                // are skipped, so later scans stay inside one chunk.
                BoundingBox intersection = intersection(level, chunkPos, piece.getBoundingBox());
                if (intersection == null) {
                    continue;
                }
                pieceTargets.add(new PieceTarget(structureKey, category, intersection));
                // Torches in overlapping pieces are found once per piece, and the map merge
                // settles which category each position keeps.
                collectExistingTorches(chunk, intersection, category, replacementCandidates);
            }
        }

        if (replaceExisting) {
            // Runs before additions so the spacing check can use every torch position found,
            // whether or not it was changed.
            replaceExistingTorches(level, chunk, replacementCandidates, stats);
        }
        if (addAtmospheric) {
            addAtmosphericTorches(level, chunk, pieceTargets, replacementCandidates.keySet(), stats);
        }

        // The log is written only when at least one enabled structure touched the chunk.
        if (config().enableGenerationDebugLogs() && !structureKeys.isEmpty()) {
            LOGGER.info("Forgotten Places chunk {} structures={} replacements={} added={} lit={} dormant={} extinguished={}",
                chunkPos,
                structureKeys.stream().map(key -> key.identifier().toString()).sorted().toList(),
                stats.replacements,
                stats.added,
                stats.lit,
                stats.dormant,
                stats.extinguished);
        }
    }

    /**
     * For each collected torch, reads the block again, then picks lit, dormant or extinguished by
     * category weights from a roll fixed by seed and position.
     */
    private static void replaceExistingTorches(
        ServerLevel level,
        LevelChunk chunk,
        Map<BlockPos, StructureCategory> candidates,
        GenerationStats stats
    ) {
        for (Map.Entry<BlockPos, StructureCategory> entry : candidates.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState currentState = chunk.getBlockState(pos);
            BlockState dormantState = FabricTorchStateMappings.getDormantTorchState(currentState);
            // Positions whose current block has no dormant form are left alone and not counted.
            if (dormantState == null) {
                continue;
            }

            StructureCategory category = entry.getValue();
            long randomValue = deterministicValue(level.getSeed(), pos, REPLACEMENT_SALT);
            BlockState replacement = selectState(currentState, dormantState, category, randomValue);
            stats.recordState(currentState, replacement);
            // A lit outcome returns the same state object, so it is counted under lit but not as a
            // replacement and no block is written.
            if (replacement != currentState) {
                // UPDATE_ALL updates neighbours and sends the change to clients.
                level.setBlock(pos, replacement, Block.UPDATE_ALL);
                stats.replacements++;
            }
        }
    }

    /**
     * Tries up to candidateAttempts random positions per piece, stopping at the piece cap and at
     * the category's chunk cap. The chunk counter is shared across all pieces and categories, so
     * one category's cap is checked against placements made for earlier pieces of any category:
     * with 3 already placed, a piece whose category cap is 2 adds nothing.
     */
    private static void addAtmosphericTorches(
        ServerLevel level,
        LevelChunk chunk,
        List<PieceTarget> pieceTargets,
        Set<BlockPos> existingTorchPositions,
        GenerationStats stats
    ) {
        Set<BlockPos> addedPositions = new HashSet<>();
        int chunkPlacements = 0;
        for (PieceTarget target : pieceTargets) {
            int chunkPlacementCap = target.category.chunkPlacementCap();
            int piecePlacementCap = target.category.piecePlacementCap();
            int candidateAttempts = target.category.candidateAttempts();
            if (chunkPlacements >= chunkPlacementCap) {
                continue;
            }

            int piecePlacements = 0;
            // Built from the structure identifier's hash, so two structures covering the same
            // blocks draw different candidates and rolls.
            long structureSalt = (long) target.structureKey.identifier().hashCode() * 0x9e3779b97f4a7c15L;
            for (int attempt = 0; attempt < candidateAttempts && piecePlacements < piecePlacementCap && chunkPlacements < chunkPlacementCap; attempt++) {
                BlockPos pos = sampleCandidate(level.getSeed(), chunk.getPos(), target, structureSalt, attempt);
                // Keeping off the chunk's outer ring means the one-block neighbour scan never
                // leaves this chunk's columns horizontally.
                if (!isInsideSafeChunkInterior(chunk.getPos(), pos) || !isOpenDryPosition(chunk, pos) || isNearProtectedBlock(level, pos)) {
                    continue;
                }
                // Checked against both the collected torches and the torches added earlier in this
                // call.
                if (isTooClose(pos, existingTorchPositions) || isTooClose(pos, addedPositions)) {
                    continue;
                }

                TorchFamily family = selectFamily(target.structureKey, deterministicRoll(level.getSeed(), pos, FAMILY_SALT ^ structureSalt));
                // Null when no wall facing and no floor torch of the chosen family can stay at
                // this spot.
                BlockState litState = findSupportedLitState(level, pos, family, deterministicRoll(level.getSeed(), pos, DIRECTION_SALT ^ structureSalt));
                if (litState == null) {
                    continue;
                }

                long stateRandomValue = deterministicValue(level.getSeed(), pos, STATE_SALT ^ structureSalt);
                // A null placement, from a state with no mapped dormant or extinguished form, is
                // skipped by the check that follows.
                BlockState placement = selectState(litState, FabricTorchStateMappings.getDormantTorchState(litState), target.category, stateRandomValue);
                // Survival is checked again because the chosen dormant or extinguished form may
                // need different support than the lit form that was tested.
                if (placement == null || !placement.canSurvive(level, pos)) {
                    continue;
                }

                level.setBlock(pos, placement, Block.UPDATE_ALL);
                addedPositions.add(pos);
                stats.recordState(litState, placement);
                stats.added++;
                piecePlacements++;
                chunkPlacements++;
            }
        }
    }

    /**
     * Scans the whole clipped box, with y outermost, and records every block that has a dormant
     * form. When two pieces share a position, moreAffected keeps the higher-priority category, so
     * a torch in both a NEGLECTED and an ANCIENT piece stays ANCIENT.
     */
    private static void collectExistingTorches(
        LevelChunk chunk,
        BoundingBox intersection,
        StructureCategory category,
        Map<BlockPos, StructureCategory> candidates
    ) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int y = intersection.minY(); y <= intersection.maxY(); y++) {
            for (int z = intersection.minZ(); z <= intersection.maxZ(); z++) {
                for (int x = intersection.minX(); x <= intersection.maxX(); x++) {
                    mutablePos.set(x, y, z);
                    if (FabricTorchStateMappings.getDormantTorchState(chunk.getBlockState(mutablePos)) != null) {
                        // The copy is needed because mutablePos changes on every step and would
                        // corrupt the map key.
                        candidates.merge(mutablePos.immutable(), category, StructureCategory::moreAffected);
                    }
                }
            }
        }
    }

    /**
     * Clips the piece box to this chunk's 16 by 16 columns and the level's height. For chunk (2,
     * -1), x is limited to 32..47 and z to -16..-1.
     */
    private static BoundingBox intersection(ServerLevel level, ChunkPos chunkPos, BoundingBox pieceBox) {
        if (!pieceBox.intersects(chunkPos.getMinBlockX(), chunkPos.getMinBlockZ(), chunkPos.getMaxBlockX(), chunkPos.getMaxBlockZ())) {
            return null;
        }
        int minX = Math.max(pieceBox.minX(), chunkPos.getMinBlockX());
        int maxX = Math.min(pieceBox.maxX(), chunkPos.getMaxBlockX());
        int minY = Math.max(pieceBox.minY(), level.getMinY());
        int maxY = Math.min(pieceBox.maxY(), level.getMaxY());
        int minZ = Math.max(pieceBox.minZ(), chunkPos.getMinBlockZ());
        int maxZ = Math.min(pieceBox.maxZ(), chunkPos.getMaxBlockZ());
        // Null when the piece lies wholly above or below the level's height range, since there is
        // nothing to scan.
        return minY > maxY ? null : new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Folds seed, chunk, structure, box corner and attempt index into one value, then mixes it
     * three ways with small different XOR constants to get independent x, y and z offsets. Each
     * offset is taken mod the box span, so a box with minX 32 and an x span of 16 yields x in
     * 32..47.
     */
    private static BlockPos sampleCandidate(long worldSeed, ChunkPos chunkPos, PieceTarget target, long structureSalt, int attempt) {
        BoundingBox box = target.intersection;
        long base = worldSeed
            ^ chunkPos.pack()
            ^ structureSalt
            ^ CANDIDATE_SALT
            ^ ((long) box.minX() << 48)
            ^ ((long) box.minY() << 32)
            ^ ((long) box.minZ() << 16)
            ^ ((long) attempt * 0xd1b54a32d192ed03L);

        int x = box.minX() + unsignedModulo(mix(base ^ 0x58L), box.getXSpan());
        int y = box.minY() + unsignedModulo(mix(base ^ 0x59L), box.getYSpan());
        int z = box.minZ() + unsignedModulo(mix(base ^ 0x5aL), box.getZSpan());
        return new BlockPos(x, y, z);
    }

    private static boolean isOpenDryPosition(LevelChunk chunk, BlockPos pos) {
        BlockState state = chunk.getBlockState(pos);
        // Both checks are needed because a block with a waterlogged state is not air but does
        // carry fluid, and air here must also have no fluid.
        return state.isAir()
            && state.getFluidState().isEmpty();
    }

    private static boolean isInsideSafeChunkInterior(ChunkPos chunkPos, BlockPos pos) {
        // Strict bounds keep only the inner 14 by 14 columns: in a chunk spanning x 32..47, only x
        // 33..46 pass.
        return pos.getX() > chunkPos.getMinBlockX()
            && pos.getX() < chunkPos.getMaxBlockX()
            && pos.getZ() > chunkPos.getMinBlockZ()
            && pos.getZ() < chunkPos.getMaxBlockZ();
    }

    /**
     * Looks at the 27 blocks from -1 to +1 on each axis, this position included. Any block entity,
     * door, trapdoor, stair, button, pressure plate, portal, signal source or portal-frame block
     * in that cube rejects the spot.
     */
    private static boolean isNearProtectedBlock(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos nearbyPos = new BlockPos.MutableBlockPos();
        for (int x = pos.getX() - 1; x <= pos.getX() + 1; x++) {
            for (int y = pos.getY() - 1; y <= pos.getY() + 1; y++) {
                for (int z = pos.getZ() - 1; z <= pos.getZ() + 1; z++) {
                    nearbyPos.set(x, y, z);
                    BlockState state = level.getBlockState(nearbyPos);
                    if (state.hasBlockEntity()
                        || state.is(BlockTags.DOORS)
                        || state.is(BlockTags.TRAPDOORS)
                        || state.is(BlockTags.STAIRS)
                        || state.is(BlockTags.BUTTONS)
                        || state.is(BlockTags.PRESSURE_PLATES)
                        || state.is(BlockTags.PORTALS)
                        || state.isSignalSource()
                        || state.is(Blocks.OBSIDIAN)
                        || state.is(Blocks.CRYING_OBSIDIAN)
                        || state.is(Blocks.END_PORTAL_FRAME)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isTooClose(BlockPos candidate, Set<BlockPos> positions) {
        // Read on each call, so a spacing of 0 makes the limit 0 and nothing is ever too close.
        int minimumSpacing = config().minimumSpacingBlocks();
        int minimumDistanceSquared = minimumSpacing * minimumSpacing;
        for (BlockPos existing : positions) {
            // Strictly-less comparison of squared distances: with spacing 4 the limit is 16, so an
            // offset of (3, 0, 2) with 13 is too close while (4, 0, 0) with 16 is allowed.
            if (candidate.distSqr(existing) < minimumDistanceSquared) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the four wall facings starting at one picked by the roll, then a floor torch. A roll
     * of 57 starts at index 1, so the order is EAST, SOUTH, WEST, NORTH.
     */
    private static BlockState findSupportedLitState(ServerLevel level, BlockPos pos, TorchFamily family, int directionRoll) {
        int startDirection = directionRoll % HORIZONTAL_DIRECTIONS.length;
        for (int offset = 0; offset < HORIZONTAL_DIRECTIONS.length; offset++) {
            Direction facing = HORIZONTAL_DIRECTIONS[(startDirection + offset) % HORIZONTAL_DIRECTIONS.length];
            BlockState wallState = family.litWallState(facing);
            if (wallState.canSurvive(level, pos)) {
                return wallState;
            }
        }

        BlockState floorState = family.litFloorState();
        return floorState.canSurvive(level, pos) ? floorState : null;
    }

    /**
     * Splits a roll over the weight total into extinguished, then dormant, then lit. With
     * NEGLECTED defaults 10/10/80 the total is 100, so 0..9 extinguishes, 10..19 goes dormant and
     * 20..99 stays lit.
     */
    private static BlockState selectState(BlockState litState, BlockState dormantState, StructureCategory category, long randomValue) {
        StateWeights weights = category.stateWeights();
        int weightedRoll = unsignedModulo(randomValue, weights.total());
        if (weightedRoll < weights.extinguished()) {
            return FabricTorchStateMappings.getExtinguishedTorchState(litState);
        }
        if (weightedRoll < weights.extinguished() + weights.dormant()) {
            return dormantState;
        }
        return litState;
    }

    /**
     * The roll is 0..99. Structures with no table of their own, such as trail ruins, mineshafts,
     * strongholds and temples, use the last line: 80% normal, 15% copper and 5% redstone.
     */
    private static TorchFamily selectFamily(ResourceKey<Structure> structureKey, int roll) {
        if (structureKey.equals(BuiltinStructures.ANCIENT_CITY)) {
            return roll < 80 ? TorchFamily.SOUL : TorchFamily.NORMAL;
        }
        if (RUINED_PORTAL_STRUCTURES.contains(structureKey)) {
            return roll < 50 ? TorchFamily.NORMAL : roll < 85 ? TorchFamily.SOUL : TorchFamily.COPPER;
        }
        if (structureKey.equals(BuiltinStructures.FORTRESS) || structureKey.equals(BuiltinStructures.BASTION_REMNANT)) {
            return roll < 70 ? TorchFamily.SOUL : roll < 90 ? TorchFamily.NORMAL : TorchFamily.REDSTONE;
        }
        if (structureKey.equals(BuiltinStructures.WOODLAND_MANSION) || structureKey.equals(BuiltinStructures.PILLAGER_OUTPOST)) {
            return roll < 85 ? TorchFamily.NORMAL : roll < 95 ? TorchFamily.REDSTONE : TorchFamily.COPPER;
        }
        return roll < 80 ? TorchFamily.NORMAL : roll < 95 ? TorchFamily.COPPER : TorchFamily.REDSTONE;
    }

    /**
     * Unknown keys and any key not matched above give false, so their starts never reach
     * processNewChunk's loop.
     */
    private static boolean isEnabledTarget(ResourceKey<Structure> key) {
        if (key.equals(BuiltinStructures.ANCIENT_CITY)) {
            return config().enableAncientCities();
        }
        if (key.equals(BuiltinStructures.TRAIL_RUINS)) {
            return config().enableTrailRuins();
        }
        if (RUINED_PORTAL_STRUCTURES.contains(key)) {
            return config().enableRuinedPortals();
        }
        if (key.equals(BuiltinStructures.MINESHAFT) || key.equals(BuiltinStructures.MINESHAFT_MESA)) {
            return config().enableMineshafts();
        }
        if (key.equals(BuiltinStructures.STRONGHOLD)) {
            return config().enableStrongholds();
        }
        if (key.equals(BuiltinStructures.DESERT_PYRAMID)) {
            return config().enableDesertPyramids();
        }
        if (key.equals(BuiltinStructures.JUNGLE_TEMPLE)) {
            return config().enableJungleTemples();
        }
        if (key.equals(BuiltinStructures.WOODLAND_MANSION)) {
            return config().enableWoodlandMansions();
        }
        if (key.equals(BuiltinStructures.PILLAGER_OUTPOST)) {
            return config().enablePillagerOutposts();
        }
        if (key.equals(BuiltinStructures.FORTRESS)) {
            return config().enableNetherFortresses();
        }
        return key.equals(BuiltinStructures.BASTION_REMNANT) && config().enableBastionRemnants();
    }

    /**
     * Order matters only for ruined portals, which are in two sets and resolve to ANCIENT here.
     */
    private static StructureCategory categoryFor(ResourceKey<Structure> key) {
        if (ANCIENT_STRUCTURES.contains(key)) {
            return StructureCategory.ANCIENT;
        }
        if (FORGOTTEN_STRUCTURES.contains(key)) {
            return StructureCategory.FORGOTTEN;
        }
        if (NEGLECTED_STRUCTURES.contains(key)) {
            return StructureCategory.NEGLECTED;
        }
        return null;
    }

    /**
     * Reduces the mixed value to 0..99 for the percentage tables in selectFamily and to pick a
     * start facing.
     */
    private static int deterministicRoll(long worldSeed, BlockPos pos, long salt) {
        return unsignedModulo(deterministicValue(worldSeed, pos, salt), 100);
    }

    private static long deterministicValue(long worldSeed, BlockPos pos, long salt) {
        // The same seed, position and salt always give the same value, so regenerating a world
        // repeats every choice.
        return mix(worldSeed ^ pos.asLong() ^ salt);
    }

    private static int unsignedModulo(long value, int bound) {
        // Treats a negative value as unsigned so the result is always in 0..bound-1. The bound
        // must be positive; the callers pass a span of at least 1, 100, or a weight total that
        // stateWeights keeps above zero.
        return (int) Long.remainderUnsigned(value, bound);
    }

    // SplitMix64 finalizer.
    private static long mix(long value) {
        // Each shift-XOR then multiply step spreads input bits, so positions whose packed longs
        // differ in only a few bits still give unrelated rolls.
        value ^= value >>> 30;
        value *= 0xbf58476d1ce4e5b9L;
        value ^= value >>> 27;
        value *= 0x94d049bb133111ebL;
        return value ^ (value >>> 31);
    }

    /**
     * Each constant carries default weights in extinguished, dormant, lit order, plus a priority
     * used when pieces of different categories cover the same torch.
     */
    private enum StructureCategory {
        NEGLECTED(10, 10, 80, 1),
        FORGOTTEN(60, 30, 10, 2),
        ANCIENT(80, 20, 0, 3);

        private final StateWeights defaultWeights;
        private final int priority;

        StructureCategory(int extinguishedWeight, int dormantWeight, int litWeight, int priority) {
            this.defaultWeights = new StateWeights(extinguishedWeight, dormantWeight, litWeight);
            this.priority = priority;
        }

        /**
         * Uses the configured weights unless their sum is zero or less, which would leave nothing
         * to roll, and then falls back to the defaults.
         */
        private StateWeights stateWeights() {
            StateWeights configured = switch (this) {
                case NEGLECTED -> new StateWeights(
                    config().neglectedExtinguishedWeight(),
                    config().neglectedDormantWeight(),
                    config().neglectedLitWeight()
                );
                case FORGOTTEN -> new StateWeights(
                    config().forgottenExtinguishedWeight(),
                    config().forgottenDormantWeight(),
                    config().forgottenLitWeight()
                );
                case ANCIENT -> new StateWeights(
                    config().ancientExtinguishedWeight(),
                    config().ancientDormantWeight(),
                    config().ancientLitWeight()
                );
            };
            return configured.total() > 0 ? configured : defaultWeights;
        }

        /**
         * Limits additions within one chunk, checked against the counter shared by all pieces in
         * addAtmosphericTorches.
         */
        private int chunkPlacementCap() {
            return switch (this) {
                case NEGLECTED -> config().neglectedMaxAddedPerChunk();
                case FORGOTTEN -> config().forgottenMaxAddedPerChunk();
                case ANCIENT -> config().ancientMaxAddedPerChunk();
            };
        }

        private int piecePlacementCap() {
            return switch (this) {
                case NEGLECTED -> config().neglectedMaxAddedPerPiece();
                case FORGOTTEN -> config().forgottenMaxAddedPerPiece();
                case ANCIENT -> config().ancientMaxAddedPerPiece();
            };
        }

        /**
         * The number of sampled positions per piece; a value of 0 or less means no position is
         * tried for that category.
         */
        private int candidateAttempts() {
            return switch (this) {
                case NEGLECTED -> config().neglectedSamplesPerPiece();
                case FORGOTTEN -> config().forgottenSamplesPerPiece();
                case ANCIENT -> config().ancientSamplesPerPiece();
            };
        }

        /**
         * Returns the higher-priority category, and on a tie the existing value, which merge
         * passes first.
         */
        private static StructureCategory moreAffected(StructureCategory first, StructureCategory second) {
            return first.priority >= second.priority ? first : second;
        }
    }

    private enum TorchFamily {
        NORMAL,
        SOUL,
        REDSTONE,
        COPPER;

        /**
         * Lit floor form, used only when no wall facing can stay.
         */
        private BlockState litFloorState() {
            return switch (this) {
                case NORMAL -> Blocks.TORCH.defaultBlockState();
                case SOUL -> Blocks.SOUL_TORCH.defaultBlockState();
                case REDSTONE -> Blocks.REDSTONE_TORCH.defaultBlockState();
                case COPPER -> Blocks.COPPER_TORCH.defaultBlockState();
            };
        }

        /**
         * Redstone wall torches use their own FACING property, while the other three families
         * share WallTorchBlock's.
         */
        private BlockState litWallState(Direction facing) {
            return switch (this) {
                case NORMAL -> Blocks.WALL_TORCH.defaultBlockState()
                    .setValue(WallTorchBlock.FACING, facing);
                case SOUL -> Blocks.SOUL_WALL_TORCH.defaultBlockState()
                    .setValue(WallTorchBlock.FACING, facing);
                case REDSTONE -> Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                    .setValue(RedstoneWallTorchBlock.FACING, facing);
                case COPPER -> Blocks.COPPER_WALL_TORCH.defaultBlockState()
                    .setValue(WallTorchBlock.FACING, facing);
            };
        }
    }

    /**
     * Per-chunk counters, reported only in the debug log line.
     */
    private static final class GenerationStats {
        private int replacements;
        private int added;
        private int lit;
        private int dormant;
        private int extinguished;

        private void recordState(BlockState litState, BlockState selectedState) {
            // Identity comparison works because block states are shared instances, so a lit
            // selection is the very state passed in. Any outcome that is neither lit nor dormant
            // counts as extinguished.
            if (selectedState == litState) {
                lit++;
            } else if (FabricTorchStateMappings.isDormantTorchState(selectedState)) {
                dormant++;
            } else {
                extinguished++;
            }
        }
    }

    /**
     * Fetched through the service on every call and not cached here, so config changes apply to
     * chunks processed later.
     */
    private static ForgottenFlamesConfigView config() {
        return ForgottenFlamesServices.config();
    }

    /**
     * One structure piece clipped to the current chunk, kept so additions can sample inside it
     * after replacement.
     */
    private record PieceTarget(
        ResourceKey<Structure> structureKey,
        StructureCategory category,
        BoundingBox intersection
    ) {
    }

    /**
     * The weights are used as bucket widths in selectState; only their sum is checked against
     * zero.
     */
    private record StateWeights(int extinguished, int dormant, int lit) {
        private int total() {
            return extinguished + dormant + lit;
        }
    }

    /**
     * Holds a load event's level and chunk until the end-of-tick drain handles them.
     */
    private record PendingChunk(ServerLevel level, LevelChunk chunk) {
    }
}
