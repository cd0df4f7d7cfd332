/*
 * Tests how newly generated structures change torches in one chunk. A fixed room of stone walls
 * with four vanilla wall torches is built, a structure is generated over it, and after one tick
 * the torches are compared. The changes must repeat exactly in an identical world, and config
 * switches or a reloaded chunk must leave the room's torches alone.
 */
package com.minetix.forgottenflames.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ForgottenPlacesTest {
    private static Scene room(String settings) {
        Scene scene = Scene.withServerConfig(settings);
        // The floor is at y 59 and the walls at z 1 and z 14. Each pair of torches points away
        // from its wall, into the room.
        scene.run("fill 0 59 0 15 59 15 minecraft:stone", "fill 1 60 1 14 66 1 minecraft:stone", "fill 1 60 14 14 66 14 minecraft:stone",
            "setblock 5 62 2 minecraft:wall_torch[facing=south]", "setblock 9 62 2 minecraft:wall_torch[facing=south]",
            "setblock 5 62 13 minecraft:wall_torch[facing=north]", "setblock 9 62 13 minecraft:wall_torch[facing=north]");
        return scene;
    }

    /**
     * The TreeMap is keyed by packed position, so entries are ordered and two maps' toString
     * output can be compared directly.
     */
    private static Map<Long, BlockState> torches(Scene scene) {
        Map<Long, BlockState> torches = new TreeMap<>();
        // Only chunk 0,0 is scanned; it spans x and z from 0 to 15, which holds the whole room.
        scene.host.level().getChunkSource().getChunkNow(0, 0).getBlocks().forEach((pos, state) -> {
            if (state.toString().contains("torch")) {
                torches.put(pos.asLong(), state);
            }
        });
        return torches;
    }

    @Test
    void torchesInANewStructureChangeAtTheEndOfTheTickTheSameWayEachTime() {
        Scene scene = room("{}");
        // The structure covers the room's box, but before any tick the four torches are still
        // vanilla.
        scene.run("generate 0 0 minecraft:ruined_portal_nether 2 60 2 13 70 13");
        assertEquals(4, torches(scene).values().stream().filter(state -> state.toString().startsWith("minecraft:wall_torch")).count());
        scene.run("tick 1");
        Map<Long, BlockState> first = torches(scene);
        // After one tick no torch is vanilla, and there are more than four, so some were added.
        assertTrue(first.size() > 4 && first.values().stream().noneMatch(state -> state.toString().startsWith("minecraft:")), first.toString());
        assertTrue(first.get(new BlockPos(5, 62, 2).asLong()).toString()
            .matches("forgottenflames:(dormant|extinguished)_wall_torch\\[facing=south]"), first.toString());

        Scene again = room("{}");
        again.run("generate 0 0 minecraft:ruined_portal_nether 2 60 2 13 70 13", "tick 1");
        // Equal strings mean the same positions and states, so the outcome repeats for the same
        // seed and layout.
        assertEquals(first.toString(), torches(again).toString());
    }

    @Test
    void disabledStructuresOldChunksAndTheSwitchesLeaveTorchesAlone() {
        // A disabled structure together with zero added torches per chunk must leave the four
        // vanilla torches unchanged.
        Scene disabled = room("{\"enable_bastion_remnants\": false, \"neglected_max_added_per_chunk\": 0}");
        disabled.run("generate 0 0 minecraft:bastion_remnant 2 60 2 13 70 13", "tick 1");
        assertTrue(torches(disabled).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")));

        Scene stale = room("{}");
        // Reloading before the first tick stands for an old chunk, which is left alone.
        stale.run("generate 0 0 minecraft:mansion 2 60 2 13 70 13", "reload", "tick 1");
        assertTrue(torches(stale).values().stream().allMatch(state -> state.toString().startsWith("minecraft:wall_torch")));

        // With replacement off the vanilla torches stay, and new torches appear only at the given
        // spacing.
        Scene onlyAdd = room("{\"enable_existing_torch_replacement\": false, \"minimum_spacing_blocks\": 2}");
        onlyAdd.run("generate 0 0 minecraft:jungle_pyramid 2 60 2 13 70 13", "tick 1");
        Map<Long, BlockState> added = torches(onlyAdd);
        assertEquals(4, added.values().stream().filter(state -> state.toString().startsWith("minecraft:wall_torch")).count());
        assertEquals(7, added.size(), "three added, the forgotten per-piece limit");

        Scene off = room("{\"enable_forgotten_places_generation\": false}");
        off.run("generate 0 0 minecraft:stronghold 2 60 2 13 70 13", "tick 1");
        // With the main switch off, the room still has only its four torches.
        assertEquals(4, torches(off).size());
    }
}
