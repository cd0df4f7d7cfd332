/*
 * Checks how newly generated structures change the torches in chunk 0 0. Each test builds a stone
 * room with four vanilla wall torches, generates a structure over it, and ticks once to run the
 * queued work. It then reads back every torch in the chunk. Settings applied before generation
 * decide whether torches are replaced, which forms they take, how many are added and how far apart
 * they must be.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ForgottenPlacesTest {
    /** A stone room inside chunk 0 0 with four wall torches; each command list is run before generating. */
    private static Scene room(String... settings) {
        Scene scene = Scene.create();
        scene.run(settings);
        // The floor covers the whole chunk, and two walls run along z=1 and z=14, with the torches
        // at y=62 on their inner faces.
        scene.run("fill 0 59 0 15 59 15 minecraft:stone", "fill 1 60 1 14 66 1 minecraft:stone", "fill 1 60 14 14 66 14 minecraft:stone",
            "setblock 5 62 2 minecraft:wall_torch[facing=south]", "setblock 9 62 2 minecraft:wall_torch[facing=south]",
            "setblock 5 62 13 minecraft:wall_torch[facing=north]", "setblock 9 62 13 minecraft:wall_torch[facing=north]");
        return scene;
    }

    private static Map<BlockPos, BlockState> torches(Scene scene) {
        // Sorting by packed position keeps the map order fixed, so maps from two scenes can be
        // compared by their strings.
        return new java.util.TreeMap<>(java.util.Comparator.comparing(BlockPos::asLong)) {{
            scene.host.level().getChunkSource().getChunkNow(0, 0).getBlocks().forEach((pos, state) -> {
                // Matching on the state string collects vanilla and mod torches alike.
                if (state.toString().contains("torch")) {
                    put(pos, state);
                }
            });
        }};
    }

    @Test
    void torchesInANewStructureTakeWeightedFormsAndAtmosphericTorchesAreAdded() {
        Scene scene = room();
        scene.run("generate 0 0 minecraft:mineshaft 2 60 2 13 70 13", "tick 1");
        Map<BlockPos, BlockState> first = torches(scene);
        // More than the four placed torches means torches were added, and no vanilla state
        // remains, so each of them was replaced.
        assertTrue(first.size() > 4, first.toString());
        assertTrue(first.values().stream().noneMatch(state -> state.toString().startsWith("minecraft:")), first.toString());
        // A replaced torch keeps the facing of the torch it replaced.
        assertEquals("south", first.get(new BlockPos(5, 62, 2)).toString().replaceAll(".*facing=(\\w+).*", "$1"));

        Scene again = room();
        again.run("generate 0 0 minecraft:mineshaft 2 60 2 13 70 13", "tick 1");
        // A second, identical scene must give the same torches.
        assertEquals(first.toString(), torches(again).toString(), "the same seed gives the same result");
    }

    @Test
    void weightsChooseTheStateAndAllZeroWeightsFallBackToTheDefaults() {
        // Only the lit weight is nonzero, so outpost torches stay lit vanilla ones; additions are
        // off, so nothing new appears.
        Scene lit = room("config neglected_extinguished_weight 0", "config neglected_dormant_weight 0", "config neglected_lit_weight 5",
            "config enable_additive_atmospheric_placements false");
        lit.run("generate 0 0 minecraft:pillager_outpost 2 60 2 13 70 13", "tick 1");
        assertTrue(torches(lit).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")));

        // With all three ancient weights at zero, the defaults apply instead.
        Scene fallback = room("config ancient_extinguished_weight 0", "config ancient_dormant_weight 0", "config ancient_lit_weight 0",
            "config enable_additive_atmospheric_placements false");
        fallback.run("generate 0 0 minecraft:ancient_city 2 60 2 13 70 13", "tick 1");
        assertTrue(torches(fallback).values().stream().noneMatch(state -> state.toString().startsWith("minecraft:")),
            "the ancient defaults 80/20/0 never keep a torch lit");
    }

    @Test
    void additionsKeepTheirLimitsAndSpacingAndAvoidProtectedBlocks() {
        // With replacement off and one addition allowed per piece, the result is the four room
        // torches plus one.
        Scene limited = room("config enable_existing_torch_replacement false", "config forgotten_max_added_per_piece 1",
            "config minimum_spacing_blocks 2");
        limited.run("generate 0 0 minecraft:stronghold 2 60 2 13 70 13", "tick 1");
        assertEquals(5, torches(limited).size());

        // With ample limits and a spacing of 4, every pair of torches must be at least 4 apart,
        // checked as a squared distance of at least 16.
        Scene spaced = room("config enable_existing_torch_replacement false", "config forgotten_max_added_per_piece 16",
            "config forgotten_max_added_per_chunk 32", "config forgotten_samples_per_piece 256", "config minimum_spacing_blocks 4");
        spaced.run("generate 0 0 minecraft:desert_pyramid 2 60 2 13 70 13", "tick 1");
        List<BlockPos> positions = new ArrayList<>(torches(spaced).keySet());
        assertTrue(positions.size() > 5, positions.toString());
        for (BlockPos added : positions) {
            for (BlockPos other : positions) {
                if (!added.equals(other)) {
                    assertTrue(added.distSqr(other) >= 16, added + " is too close to " + other);
                }
            }
        }

        // With an obsidian floor under a generation box one block high, nothing is added and only
        // the four room torches remain.
        Scene guarded = room("config enable_existing_torch_replacement false", "fill 2 60 2 13 60 13 minecraft:obsidian");
        guarded.run("generate 0 0 minecraft:mineshaft 2 61 2 13 61 13", "tick 1");
        assertEquals(4, torches(guarded).size());
    }

    @Test
    void nothingHappensForOldChunksDisabledStructuresOrWithGenerationOff() {
        // With mineshafts off, the mesa mineshaft leaves the torches vanilla, and so does the
        // village.
        Scene disabled = room("config enable_mineshafts false");
        disabled.run("generate 0 0 minecraft:mineshaft_mesa 2 60 2 13 70 13", "generate 0 0 minecraft:village_plains 2 60 2 13 70 13", "tick 1");
        assertTrue(torches(disabled).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")));

        // With generation off, nothing is added to the four torches.
        Scene off = room("config enable_forgotten_places_generation false");
        off.run("generate 0 0 minecraft:stronghold 2 60 2 13 70 13", "tick 1");
        assertEquals(4, torches(off).size());

        Scene both = room("config enable_existing_torch_replacement false", "config enable_additive_atmospheric_placements false");
        both.run("generate 0 0 minecraft:stronghold 2 60 2 13 70 13", "tick 1");
        assertTrue(torches(both).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")));

        Scene stale = room();
        stale.run("generate 0 0 minecraft:fortress 2 60 2 13 70 13", "reload", "tick 1");
        assertTrue(torches(stale).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")),
            "a chunk loaded again before the queued work ran, and loaded from disk, is left alone");
    }

    @Test
    void onlyTheChunkInteriorAndTheGeneratedChunkAreTouched() {
        // The generation box reaches far beyond chunk 0 0, yet torches may appear only strictly
        // inside x and z 1 to 14. The torch at 20 62 5, in the next chunk, stays as placed.
        Scene scene = room("config enable_existing_torch_replacement false", "config ancient_samples_per_piece 256",
            "config ancient_max_added_per_piece 16", "config ancient_max_added_per_chunk 32", "config minimum_spacing_blocks 2");
        scene.run("setblock 20 62 5 minecraft:torch");
        scene.run("generate 0 0 minecraft:trail_ruins -10 60 -10 30 60 30", "tick 1");
        for (BlockPos pos : torches(scene).keySet()) {
            assertTrue(pos.getX() > 0 && pos.getX() < 15 && pos.getZ() > 0 && pos.getZ() < 15, pos.toString());
        }
        assertEquals("minecraft:torch", scene.block(20, 62, 5));
    }
}
