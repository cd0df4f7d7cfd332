/*
 * Ages torches inside selected vanilla structures when a chunk is first generated. It can swap
 * torches already there for dormant or extinguished variants, and it can add new torches at
 * sampled spots. A load event for a new chunk queues the work on the server thread. That task
 * finds the structure starts touching the chunk, clips each piece to the chunk and gathers the
 * torches already inside it. It then runs the replacement pass, the adding pass and optional debug
 * logging. Every random choice mixes the world seed, a position and a salt, so a given seed always
 * gives the same result.
 */
package com.minetix.forgottenflames.worldgen;

import com.mojang.logging.LogUtils;
import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.gameplay.TorchStateMappings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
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
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.slf4j.Logger;

public final class ForgottenPlacesGeneration {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Separate salts keep the replacement, candidate, family, state and direction rolls for the
     * same position independent of one another.
     */
    private static final long REPLACEMENT_SALT = 6867798422990378053L;
    private static final long CANDIDATE_SALT = 0x43414E4449444154L;
    private static final long FAMILY_SALT = 0x46414D494C595F31L;
    private static final long STATE_SALT = 0x53544154455F3031L;
    private static final long DIRECTION_SALT = 0x444952454354494FL;

    /**
     * The order matters: findSupportedLitState starts at a rolled index into this array and walks
     * forward, wrapping around.
     */
    private static final Direction[] HORIZONTAL_DIRECTIONS = {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };

    /**
     * Ruined portal variants share one config switch and one torch family mix; their category
     * comes from the ancient set below.
     */
    private static final Set<ResourceKey<Structure>> RUINED_PORTAL_STRUCTURES = Set.of(
            BuiltinStructures.RUINED_PORTAL_STANDARD,
            BuiltinStructures.RUINED_PORTAL_DESERT,
            BuiltinStructures.RUINED_PORTAL_JUNGLE,
            BuiltinStructures.RUINED_PORTAL_SWAMP,
            BuiltinStructures.RUINED_PORTAL_MOUNTAIN,
            BuiltinStructures.RUINED_PORTAL_OCEAN,
            BuiltinStructures.RUINED_PORTAL_NETHER);

    private static final Set<ResourceKey<Structure>> ANCIENT_STRUCTURES = Set.of(
            BuiltinStructures.ANCIENT_CITY,
            BuiltinStructures.TRAIL_RUINS,
            BuiltinStructures.RUINED_PORTAL_STANDARD,
            BuiltinStructures.RUINED_PORTAL_DESERT,
            BuiltinStructures.RUINED_PORTAL_JUNGLE,
            BuiltinStructures.RUINED_PORTAL_SWAMP,
            BuiltinStructures.RUINED_PORTAL_MOUNTAIN,
            BuiltinStructures.RUINED_PORTAL_OCEAN,
            BuiltinStructures.RUINED_PORTAL_NETHER);

    private static final Set<ResourceKey<Structure>> FORGOTTEN_STRUCTURES = Set.of(
            BuiltinStructures.MINESHAFT,
            BuiltinStructures.MINESHAFT_MESA,
            BuiltinStructures.STRONGHOLD,
            BuiltinStructures.DESERT_PYRAMID,
            BuiltinStructures.JUNGLE_TEMPLE);

    private static final Set<ResourceKey<Structure>> NEGLECTED_STRUCTURES = Set.of(
            BuiltinStructures.WOODLAND_MANSION,
            BuiltinStructures.PILLAGER_OUTPOST,
            BuiltinStructures.FORTRESS,
            BuiltinStructures.BASTION_REMNANT);

    private ForgottenPlacesGeneration() {
    }

    /**
     * Runs for every chunk load but acts only on freshly generated chunks in a server level with
     * the feature on. The work is queued on the server's executor rather than done inside the
     * event, so it runs later on the server thread.
     */
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!ForgottenFlamesConfig.ENABLE_FORGOTTEN_PLACES_GENERATION.get() || !event.isNewChunk()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        LevelChunk chunk = (LevelChunk) event.getChunk();
        level.getServer().execute(() -> processNewChunk(level, chunk));
    }

    private static void processNewChunk(ServerLevel level, LevelChunk chunk) {
        // Config is read again because it may change between queuing the task and running it.
        if (!ForgottenFlamesConfig.ENABLE_FORGOTTEN_PLACES_GENERATION.get()) {
            return;
        }

        boolean replaceExisting = ForgottenFlamesConfig.ENABLE_EXISTING_TORCH_REPLACEMENT.get();
        boolean addAtmospheric = ForgottenFlamesConfig.ENABLE_ADDITIVE_ATMOSPHERIC_PLACEMENTS.get();
        // With both passes off there is nothing to do, so the structure scan is skipped entirely.
        if (!replaceExisting && !addAtmospheric) {
            return;
        }

        ChunkPos chunkPos = chunk.getPos();
        // If the chunk is no longer the loaded instance at this position, for example because it
        // was unloaded before the task ran, the task stops instead of working on a stale chunk.
        if (level.getChunkSource().getChunkNow(chunkPos.x(), chunkPos.z()) != chunk) {
            return;
        }

        Registry<Structure> structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        // Maps each torch position to the category that governs it, with one entry per block even
        // when pieces overlap.
        Map<BlockPos, StructureCategory> replacementCandidates = new HashMap<>();
        List<PieceTarget> pieceTargets = new ArrayList<>();
        Set<ResourceKey<Structure>> structureKeys = new HashSet<>();
        GenerationStats stats = new GenerationStats();

        // The predicate drops disabled or unregistered structures before their starts are
        // returned.
        for (StructureStart start : level.structureManager().startsForStructure(chunkPos,
                structure -> structures.getResourceKey(structure).map(ForgottenPlacesGeneration::isEnabledTarget)
                        .orElse(false))) {
            ResourceKey<Structure> structureKey = structures.getResourceKey(start.getStructure()).orElse(null);
            if (structureKey == null) {
                continue;
            }

            StructureCategory category = categoryFor(structureKey);
            if (category == null) {
                continue;
            }

            // Collected only for the debug log.
            structureKeys.add(structureKey);
            for (StructurePiece piece : start.getPieces()) {
                // Pieces that miss this chunk's columns, or lie wholly outside the build height,
                // give null and are skipped.
                BoundingBox intersection = intersection(level, chunkPos, piece.getBoundingBox());
                if (intersection == null) {
                    continue;
                }

                pieceTargets.add(new PieceTarget(structureKey, category, intersection));
                collectExistingTorches(chunk, intersection, category, replacementCandidates);
            }
        }

        // Replacement runs before addition. The adding pass uses the collected torch positions for
        // spacing, whether or not those torches were replaced.
        if (replaceExisting) {
            replaceExistingTorches(level, chunk, replacementCandidates, stats);
        }
        if (addAtmospheric) {
            addAtmosphericTorches(level, chunk, pieceTargets, replacementCandidates.keySet(), stats);
        }

        // Logs only when at least one enabled structure touched the chunk, so chunks without
        // structures add no log lines.
        if (ForgottenFlamesConfig.ENABLE_GENERATION_DEBUG_LOGS.get() && !structureKeys.isEmpty()) {
            LOGGER.info(
                    "Forgotten Places chunk {} structures={} replacements={} added={} lit={} dormant={} extinguished={}",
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
     * Re-reads each collected position and skips any block that no longer has a dormant mapping.
     * The state roll depends only on seed, position and REPLACEMENT_SALT, so a block gets the same
     * outcome however many pieces cover it.
     */
    private static void replaceExistingTorches(
            ServerLevel level,
            LevelChunk chunk,
            Map<BlockPos, StructureCategory> candidates,
            GenerationStats stats) {
        for (Map.Entry<BlockPos, StructureCategory> entry : candidates.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState currentState = chunk.getBlockState(pos);
            BlockState dormantState = TorchStateMappings.getDormantTorchState(currentState);
            if (dormantState == null) {
                continue;
            }

            StructureCategory category = entry.getValue();
            long randomValue = deterministicValue(level.getSeed(), pos, REPLACEMENT_SALT);
            BlockState replacement = selectState(currentState, dormantState, category, randomValue);

            // Counted before the comparison, so torches left lit still appear in the lit total.
            stats.recordState(currentState, replacement);
            if (replacement != currentState) {
                // Only changed blocks are written. UPDATE_ALL notifies neighbours and sends the
                // change to clients.
                level.setBlock(pos, replacement, Block.UPDATE_ALL);
                stats.replacements++;
            }
        }
    }

    private static void addAtmosphericTorches(
            ServerLevel level,
            LevelChunk chunk,
            List<PieceTarget> pieceTargets,
            Set<BlockPos> existingTorchPositions,
            GenerationStats stats) {
        Set<BlockPos> addedPositions = new HashSet<>();
        // This count is shared across all pieces and categories, but each piece compares it with
        // its own category's cap, so earlier pieces can use up later pieces' budget. Example:
        // after three ancient placements, a neglected piece whose cap is 2 is skipped entirely.
        int chunkPlacements = 0;

        for (PieceTarget target : pieceTargets) {
            int chunkPlacementCap = target.category.chunkPlacementCap();
            int piecePlacementCap = target.category.piecePlacementCap();
            int candidateAttempts = target.category.candidateAttempts();

            if (chunkPlacements >= chunkPlacementCap) {
                continue;
            }

            int piecePlacements = 0;
            // The identifier's int hash is widened to long before the multiply. This gives a salt
            // per structure, so different structures sampling the same box pick different spots.
            long structureSalt = target.structureKey.identifier().hashCode() * 0x9E3779B97F4A7C15L;

            // Stops at whichever comes first: attempts used up, piece cap reached or chunk cap
            // reached.
            for (int attempt = 0; attempt < candidateAttempts
                    && piecePlacements < piecePlacementCap
                    && chunkPlacements < chunkPlacementCap; attempt++) {
                BlockPos pos = sampleCandidate(level.getSeed(), chunk.getPos(), target, structureSalt, attempt);
                // Rejects spots on the chunk's outer ring, spots holding a block or fluid, and
                // spots within one block of a protected block. It also rejects spots closer than
                // the configured spacing to existing or just-added torches.
                if (!isInsideSafeChunkInterior(chunk.getPos(), pos)
                        || !isOpenDryPosition(chunk, pos)
                        || isNearProtectedBlock(level, pos)
                        || isTooClose(pos, existingTorchPositions)
                        || isTooClose(pos, addedPositions)) {
                    continue;
                }

                // Family, facing and state all use the same position, but each XORs a different
                // salt with the structure salt, so the three rolls are independent.
                TorchFamily family = selectFamily(target.structureKey,
                        deterministicRoll(level.getSeed(), pos, FAMILY_SALT ^ structureSalt));
                BlockState litState = findSupportedLitState(level, pos, family,
                        deterministicRoll(level.getSeed(), pos, DIRECTION_SALT ^ structureSalt));
                // Neither a wall nor a floor torch of this family can stand here.
                if (litState == null) {
                    continue;
                }

                long stateRandomValue = deterministicValue(level.getSeed(), pos, STATE_SALT ^ structureSalt);
                BlockState dormantState = TorchStateMappings.getDormantTorchState(litState);
                BlockState placement = selectState(litState, dormantState, target.category, stateRandomValue);
                // The chosen state may be a different block from the lit one just tested, so
                // survival is checked again. A null state also skips the spot.
                if (placement == null || !placement.canSurvive(level, pos)) {
                    continue;
                }

                level.setBlock(pos, placement, Block.UPDATE_ALL);
                // Kept so that later attempts in any piece keep their distance from this torch.
                addedPositions.add(pos);
                stats.recordState(litState, placement);
                stats.added++;
                piecePlacements++;
                chunkPlacements++;
            }
        }
    }

    /**
     * Scans every block in the clipped box and keeps those that have a dormant mapping. When
     * overlapping pieces of different categories cover the same torch, merge keeps the category
     * with the higher priority.
     */
    private static void collectExistingTorches(
            LevelChunk chunk,
            BoundingBox intersection,
            StructureCategory category,
            Map<BlockPos, StructureCategory> candidates) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int y = intersection.minY(); y <= intersection.maxY(); y++) {
            for (int z = intersection.minZ(); z <= intersection.maxZ(); z++) {
                for (int x = intersection.minX(); x <= intersection.maxX(); x++) {
                    mutablePos.set(x, y, z);
                    if (TorchStateMappings.getDormantTorchState(chunk.getBlockState(mutablePos)) != null) {
                        // An immutable copy is needed because mutablePos is reused by the loop;
                        // storing it directly would leave every key equal to the last position
                        // visited.
                        candidates.merge(mutablePos.immutable(), category, StructureCategory::moreAffected);
                    }
                }
            }
        }
    }

    /**
     * Returns the part of a piece box that lies inside this chunk's columns and the level's height
     * range, or null when they do not overlap.
     */
    private static BoundingBox intersection(ServerLevel level, ChunkPos chunkPos, BoundingBox pieceBox) {
        // This four-argument overlap test covers only X and Z; height is clamped below.
        if (!pieceBox.intersects(
                chunkPos.getMinBlockX(),
                chunkPos.getMinBlockZ(),
                chunkPos.getMaxBlockX(),
                chunkPos.getMaxBlockZ())) {
            return null;
        }

        int minX = Math.max(pieceBox.minX(), chunkPos.getMinBlockX());
        int maxX = Math.min(pieceBox.maxX(), chunkPos.getMaxBlockX());
        int minY = Math.max(pieceBox.minY(), level.getMinY());
        int maxY = Math.min(pieceBox.maxY(), level.getMaxY());
        int minZ = Math.max(pieceBox.minZ(), chunkPos.getMinBlockZ());
        int maxZ = Math.min(pieceBox.maxZ(), chunkPos.getMaxBlockZ());

        // Happens when the piece lies entirely above or below the level's height limits.
        if (minY > maxY) {
            return null;
        }

        return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Derives one position inside the piece's clipped box from the seed, chunk, structure salt,
     * box corner and attempt index. The same inputs always give the same spot.
     */
    private static BlockPos sampleCandidate(
            long worldSeed,
            ChunkPos chunkPos,
            PieceTarget target,
            long structureSalt,
            int attempt) {
        BoundingBox box = target.intersection;
        // Multiplying the attempt index spreads it over many bits, so consecutive attempts start
        // from very different bases.
        long base = worldSeed
                ^ chunkPos.pack()
                ^ structureSalt
                ^ CANDIDATE_SALT
                ^ ((long) box.minX() << 48)
                ^ ((long) box.minY() << 32)
                ^ ((long) box.minZ() << 16)
                ^ ((long) attempt * 0xD1B54A32D192ED03L);

        // Each axis mixes the base with its own small constant. The span is max minus min plus
        // one, so the offset stays inside the box. Example: minX 20 with span 8 gives an x from 20
        // to 27.
        int x = box.minX() + unsignedModulo(mix(base ^ 0x58L), box.getXSpan());
        int y = box.minY() + unsignedModulo(mix(base ^ 0x59L), box.getYSpan());
        int z = box.minZ() + unsignedModulo(mix(base ^ 0x5AL), box.getZSpan());
        return new BlockPos(x, y, z);
    }

    /**
     * Only air with no fluid counts as open.
     */
    private static boolean isOpenDryPosition(LevelChunk chunk, BlockPos pos) {
        BlockState state = chunk.getBlockState(pos);
        return state.isAir()
                && state.getFluidState().isEmpty();
    }

    /**
     * Strict bounds exclude the chunk's outermost blocks on X and Z. This keeps the neighbour
     * checks one block away within this chunk's columns. Example: a chunk covering X 16 to 31
     * accepts x from 17 to 30.
     */
    private static boolean isInsideSafeChunkInterior(ChunkPos chunkPos, BlockPos pos) {
        return pos.getX() > chunkPos.getMinBlockX()
                && pos.getX() < chunkPos.getMaxBlockX()
                && pos.getZ() > chunkPos.getMinBlockZ()
                && pos.getZ() < chunkPos.getMaxBlockZ();
    }

    /**
     * Scans the 27 blocks of the cube centred on pos, including pos itself. Returns true at the
     * first block entity, door, trapdoor, stair, button, pressure plate, portal, signal source,
     * obsidian, crying obsidian or end portal frame.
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

    /**
     * Compares squared distances, so no square root is needed. The test is strict, so a spot
     * exactly the spacing away passes. Example: spacing 4 gives a limit of 16, so distance squared
     * 16 passes and 9 fails. Each call scans the whole set.
     */
    private static boolean isTooClose(BlockPos candidate, Set<BlockPos> positions) {
        int minimumSpacing = ForgottenFlamesConfig.MINIMUM_SPACING_BLOCKS.get();
        int minimumDistanceSquared = minimumSpacing * minimumSpacing;
        for (BlockPos existing : positions) {
            if (candidate.distSqr(existing) < minimumDistanceSquared) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the four wall facings from the rolled index, wrapping around, then a floor torch.
     * Returns null if none can survive. Example: roll 57 gives start 1, so EAST, SOUTH, WEST and
     * NORTH are tried in that order.
     */
    private static BlockState findSupportedLitState(ServerLevel level, BlockPos pos, TorchFamily family,
            int directionRoll) {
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
     * Splits the roll range into consecutive bands ordered extinguished, dormant, lit. Example
     * with weights 10/10/80 (total 100): roll 5 gives extinguished, 15 gives dormant, 40 gives
     * lit. With 80/20/0, lit is never chosen.
     */
    private static BlockState selectState(
            BlockState litState,
            BlockState dormantState,
            StructureCategory category,
            long randomValue) {
        StateWeights weights = category.stateWeights();
        int weightedRoll = unsignedModulo(randomValue, weights.total());

        if (weightedRoll < weights.extinguished()) {
            return TorchStateMappings.getExtinguishedTorchState(litState);
        }
        if (weightedRoll < weights.extinguished() + weights.dormant()) {
            return dormantState;
        }

        return litState;
    }

    /**
     * Picks a family from a roll of 0 to 99, with thresholds for each structure group. Mineshafts,
     * strongholds, trail ruins and any other key fall through to the last line. Example: a ruined
     * portal with roll 60 is past 50 but below 85, so it gets SOUL.
     */
    private static TorchFamily selectFamily(ResourceKey<Structure> structureKey, int roll) {
        if (structureKey.equals(BuiltinStructures.ANCIENT_CITY)) {
            return roll < 80 ? TorchFamily.SOUL : TorchFamily.NORMAL;
        }

        if (RUINED_PORTAL_STRUCTURES.contains(structureKey)) {
            return roll < 50 ? TorchFamily.NORMAL : roll < 85 ? TorchFamily.SOUL : TorchFamily.COPPER;
        }

        if (structureKey.equals(BuiltinStructures.FORTRESS)
                || structureKey.equals(BuiltinStructures.BASTION_REMNANT)) {
            return roll < 70 ? TorchFamily.SOUL : roll < 90 ? TorchFamily.NORMAL : TorchFamily.REDSTONE;
        }

        if (structureKey.equals(BuiltinStructures.WOODLAND_MANSION)
                || structureKey.equals(BuiltinStructures.PILLAGER_OUTPOST)) {
            return roll < 85 ? TorchFamily.NORMAL : roll < 95 ? TorchFamily.REDSTONE : TorchFamily.COPPER;
        }

        return roll < 80 ? TorchFamily.NORMAL : roll < 95 ? TorchFamily.COPPER : TorchFamily.REDSTONE;
    }

    /**
     * Maps each supported key to its config switch; keys not listed return false and are never
     * processed.
     */
    private static boolean isEnabledTarget(ResourceKey<Structure> key) {
        if (key.equals(BuiltinStructures.ANCIENT_CITY)) {
            return ForgottenFlamesConfig.ENABLE_ANCIENT_CITIES.get();
        }
        if (key.equals(BuiltinStructures.TRAIL_RUINS)) {
            return ForgottenFlamesConfig.ENABLE_TRAIL_RUINS.get();
        }
        if (RUINED_PORTAL_STRUCTURES.contains(key)) {
            return ForgottenFlamesConfig.ENABLE_RUINED_PORTALS.get();
        }
        if (key.equals(BuiltinStructures.MINESHAFT) || key.equals(BuiltinStructures.MINESHAFT_MESA)) {
            return ForgottenFlamesConfig.ENABLE_MINESHAFTS.get();
        }
        if (key.equals(BuiltinStructures.STRONGHOLD)) {
            return ForgottenFlamesConfig.ENABLE_STRONGHOLDS.get();
        }
        if (key.equals(BuiltinStructures.DESERT_PYRAMID)) {
            return ForgottenFlamesConfig.ENABLE_DESERT_PYRAMIDS.get();
        }
        if (key.equals(BuiltinStructures.JUNGLE_TEMPLE)) {
            return ForgottenFlamesConfig.ENABLE_JUNGLE_TEMPLES.get();
        }
        if (key.equals(BuiltinStructures.WOODLAND_MANSION)) {
            return ForgottenFlamesConfig.ENABLE_WOODLAND_MANSIONS.get();
        }
        if (key.equals(BuiltinStructures.PILLAGER_OUTPOST)) {
            return ForgottenFlamesConfig.ENABLE_PILLAGER_OUTPOSTS.get();
        }
        if (key.equals(BuiltinStructures.FORTRESS)) {
            return ForgottenFlamesConfig.ENABLE_NETHER_FORTRESSES.get();
        }
        if (key.equals(BuiltinStructures.BASTION_REMNANT)) {
            return ForgottenFlamesConfig.ENABLE_BASTION_REMNANTS.get();
        }
        return false;
    }

    /**
     * The three sets share no keys, so the order of checks does not change the result; keys in
     * none of them give null.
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
     * Value from 0 to 99 for the percentage thresholds in selectFamily and the direction start.
     */
    private static int deterministicRoll(long worldSeed, BlockPos pos, long salt) {
        return unsignedModulo(deterministicValue(worldSeed, pos, salt), 100);
    }

    /**
     * The same seed, position and salt always give the same value; asLong packs the coordinates
     * into one long.
     */
    private static long deterministicValue(long worldSeed, BlockPos pos, long salt) {
        return mix(worldSeed ^ pos.asLong() ^ salt);
    }

    /**
     * Treats the value as unsigned, so negative mixes still give 0 to bound minus one, which plain
     * % would not. Example: -1 is read as 2^64 - 1, and modulo 100 gives 15. The bound must be
     * positive.
     */
    private static int unsignedModulo(long value, int bound) {
        return (int) Long.remainderUnsigned(value, bound);
    }

    /**
     * Two rounds of xor-shift and multiply spread every input bit across the output. Neighbouring
     * positions or attempt indexes therefore give unrelated values.
     */
    private static long mix(long value) {
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        return value ^ value >>> 31;
    }

    /**
     * Constructor arguments are the default extinguished, dormant and lit weights, followed by the
     * priority used to resolve overlaps.
     */
    private enum StructureCategory {
        NEGLECTED(10, 10, 80, 1),
        FORGOTTEN(60, 30, 10, 2),
        ANCIENT(80, 20, 0, 3);

        private final StateWeights defaultWeights;
        /**
         * The higher value wins in moreAffected.
         */
        private final int priority;

        StructureCategory(int extinguishedWeight, int dormantWeight, int litWeight, int priority) {
            this.defaultWeights = new StateWeights(extinguishedWeight, dormantWeight, litWeight);
            this.priority = priority;
        }

        /**
         * Reads the configured weights on each call and falls back to the defaults when they sum
         * to zero or less.
         */
        private StateWeights stateWeights() {
            StateWeights configured = switch (this) {
                case NEGLECTED -> new StateWeights(
                        ForgottenFlamesConfig.NEGLECTED_EXTINGUISHED_WEIGHT.get(),
                        ForgottenFlamesConfig.NEGLECTED_DORMANT_WEIGHT.get(),
                        ForgottenFlamesConfig.NEGLECTED_LIT_WEIGHT.get());
                case FORGOTTEN -> new StateWeights(
                        ForgottenFlamesConfig.FORGOTTEN_EXTINGUISHED_WEIGHT.get(),
                        ForgottenFlamesConfig.FORGOTTEN_DORMANT_WEIGHT.get(),
                        ForgottenFlamesConfig.FORGOTTEN_LIT_WEIGHT.get());
                case ANCIENT -> new StateWeights(
                        ForgottenFlamesConfig.ANCIENT_EXTINGUISHED_WEIGHT.get(),
                        ForgottenFlamesConfig.ANCIENT_DORMANT_WEIGHT.get(),
                        ForgottenFlamesConfig.ANCIENT_LIT_WEIGHT.get());
            };
            return configured.total() > 0 ? configured : defaultWeights;
        }

        /**
         * Limit on additions for the whole chunk, compared against the running count shared by all
         * pieces.
         */
        private int chunkPlacementCap() {
            return switch (this) {
                case NEGLECTED -> ForgottenFlamesConfig.NEGLECTED_MAX_ADDED_PER_CHUNK.get();
                case FORGOTTEN -> ForgottenFlamesConfig.FORGOTTEN_MAX_ADDED_PER_CHUNK.get();
                case ANCIENT -> ForgottenFlamesConfig.ANCIENT_MAX_ADDED_PER_CHUNK.get();
            };
        }

        private int piecePlacementCap() {
            return switch (this) {
                case NEGLECTED -> ForgottenFlamesConfig.NEGLECTED_MAX_ADDED_PER_PIECE.get();
                case FORGOTTEN -> ForgottenFlamesConfig.FORGOTTEN_MAX_ADDED_PER_PIECE.get();
                case ANCIENT -> ForgottenFlamesConfig.ANCIENT_MAX_ADDED_PER_PIECE.get();
            };
        }

        /**
         * Number of positions sampled per piece, counting failed samples as well.
         */
        private int candidateAttempts() {
            return switch (this) {
                case NEGLECTED -> ForgottenFlamesConfig.NEGLECTED_SAMPLES_PER_PIECE.get();
                case FORGOTTEN -> ForgottenFlamesConfig.FORGOTTEN_SAMPLES_PER_PIECE.get();
                case ANCIENT -> ForgottenFlamesConfig.ANCIENT_SAMPLES_PER_PIECE.get();
            };
        }

        /**
         * On a tie the first argument wins, which in merge is the category already stored.
         */
        private static StructureCategory moreAffected(StructureCategory first, StructureCategory second) {
            return first.priority >= second.priority ? first : second;
        }
    }

    /**
     * Weights need not sum to 100, because rolls are taken modulo the total.
     */
    private record StateWeights(int extinguished, int dormant, int lit) {
        private int total() {
            return extinguished + dormant + lit;
        }
    }

    /**
     * One entry for each overlap of a piece with the chunk, holding the clipped box that the
     * adding pass samples.
     */
    private record PieceTarget(ResourceKey<Structure> structureKey, StructureCategory category,
            BoundingBox intersection) {
    }

    /**
     * Each family supplies a floor state and a wall state; callers check survival before using
     * either.
     */
    private enum TorchFamily {
        NORMAL,
        SOUL,
        REDSTONE,
        COPPER;

        private BlockState litFloorState() {
            return switch (this) {
                case NORMAL -> Blocks.TORCH.defaultBlockState();
                case SOUL -> Blocks.SOUL_TORCH.defaultBlockState();
                case REDSTONE -> Blocks.REDSTONE_TORCH.defaultBlockState();
                case COPPER -> Blocks.COPPER_TORCH.defaultBlockState();
            };
        }

        private BlockState litWallState(Direction facing) {
            return switch (this) {
                case NORMAL -> Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, facing);
                case SOUL -> Blocks.SOUL_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, facing);
                // The redstone wall torch is set through its own block class's FACING property.
                case REDSTONE -> Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                        .setValue(RedstoneWallTorchBlock.FACING, facing);
                case COPPER -> Blocks.COPPER_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, facing);
            };
        }
    }

    /**
     * Counters for one chunk's debug log line, updated by both passes.
     */
    private static final class GenerationStats {
        private int replacements;
        private int added;
        private int lit;
        private int dormant;
        private int extinguished;

        /**
         * A state identical to the lit state counts as lit, so in the replacement pass a torch
         * left unchanged counts as lit. Any other state that is not dormant counts as
         * extinguished.
         */
        private void recordState(BlockState litState, BlockState selectedState) {
            if (selectedState == litState) {
                lit++;
            } else if (TorchStateMappings.isDormantTorchState(selectedState)) {
                dormant++;
            } else {
                extinguished++;
            }
        }
    }
}
