/*
 * Tests extinguishing and relighting of torches and lanterns by an empty hand, flint and steel,
 * fire charges and config switches. After each use it checks block states, held items, picks and
 * command output.
 */
package com.minetix.forgottenflames.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import org.junit.jupiter.api.Test;

class LightSourceTest {
    @Test
    void emptyHandSmouldersAWallTorchDownAndFlintAndSteelRelightsIt() {
        Scene scene = Scene.create();
        // The stone at z 1 supports the north-facing torch, and a spectator's use changes nothing.
        scene.run("setblock 0 64 1 minecraft:stone", "setblock 0 64 0 minecraft:copper_wall_torch[facing=north]", "spectator true", "use 0 64 0");
        assertEquals("minecraft:copper_wall_torch[facing=north]", scene.block(0, 64, 0));
        scene.run("spectator false", "use 0 64 0");
        // An empty-hand use starts the torch smoldering at stage 4 with light level 4, rather than
        // putting it out at once.
        assertEquals(List.of("0 64 0: forgottenflames:smoldering_copper_wall_torch[facing=north,stage=4] light 4"), scene.run("block 0 64 0"));
        // Pick-block on a smoldering torch gives the extinguished item.
        assertEquals(List.of("picked 1 forgottenflames:extinguished_copper_torch"), scene.run("pick 0 64 0"));
        // 400 animate ticks must produce at least one copper flame particle.
        assertTrue(scene.run("animate 0 64 0 400").get(0).contains("particle minecraft:copper_fire_flame"));
        // After 500 ticks the torch has passed every stage and reached the extinguished wall form.
        scene.run("tick 500");
        assertEquals("forgottenflames:extinguished_copper_wall_torch[facing=north]", scene.block(0, 64, 0));

        // Flint and steel relights it to the vanilla torch and takes 1 durability.
        scene.run("give minecraft:flint_and_steel", "use 0 64 0");
        assertEquals("minecraft:copper_wall_torch[facing=north]", scene.block(0, 64, 0));
        assertEquals("1 minecraft:flint_and_steel (damage 1)", scene.hand());

        // In creative mode a fire charge relights a dormant torch without being used up.
        scene.run("setblock 2 64 0 forgottenflames:dormant_torch", "give minecraft:fire_charge 2", "creative true", "use 2 64 0");
        assertEquals("minecraft:torch", scene.block(2, 64, 0));
        assertEquals("2 minecraft:fire_charge", scene.hand());
        // subList(1, 2) skips setblock's output line and keeps only the pick result, showing that
        // dormant wall torches pick as extinguished torches.
        assertEquals(List.of("picked 1 forgottenflames:extinguished_torch"), scene.run("setblock 4 64 0 forgottenflames:dormant_wall_torch", "pick 4 64 0").subList(1, 2));
    }

    @Test
    void lanternsKeepTheirCopperStageWaxAndPlacement() {
        Scene scene = Scene.create();
        // The oxidation level and the hanging and waterlogged values carry over in both
        // directions.
        scene.run("setblock 0 64 0 minecraft:oxidized_copper_lantern[hanging=true,waterlogged=true]", "use 0 64 0");
        assertEquals("forgottenflames:extinguished_oxidized_copper_lantern[hanging=true,waterlogged=true]", scene.block(0, 64, 0));
        scene.run("give minecraft:fire_charge 2", "use 0 64 0");
        assertEquals("minecraft:oxidized_copper_lantern[hanging=true,waterlogged=true]", scene.block(0, 64, 0));
        // Outside creative, a relight uses one fire charge.
        assertEquals("1 minecraft:fire_charge", scene.hand());
    }

    @Test
    void settingsFromTheWorldConfigGateTheInteractions() {
        // Shift is required and smoldering is off, so a plain use does nothing and a sneaking use
        // puts the torch straight out.
        Scene scene = Scene.withServerConfig("{\"require_shift_to_extinguish\": true, \"enable_smoldering\": false,"
            + " \"allow_redstone_torch_extinguishing\": false, \"enable_lantern_extinguishing\": false, \"enable_fire_charge_relight\": false}");
        scene.run("setblock 0 64 0 minecraft:torch", "use 0 64 0");
        assertEquals("minecraft:torch", scene.block(0, 64, 0));
        scene.run("sneak true", "use 0 64 0");
        assertEquals("forgottenflames:extinguished_torch", scene.block(0, 64, 0));
        scene.run("setblock 2 64 0 minecraft:redstone_torch", "setblock 4 64 0 minecraft:lantern", "use 2 64 0", "use 4 64 0");
        // The redstone torch and the lantern stay lit because their switches are off.
        assertEquals("minecraft:redstone_torch[lit=true]", scene.block(2, 64, 0));
        assertEquals("minecraft:lantern[hanging=false,waterlogged=false]", scene.block(4, 64, 0));
        // With fire-charge relighting off, the extinguished torch stays unlit.
        scene.run("sneak false", "give minecraft:fire_charge", "use 0 64 0");
        assertEquals("forgottenflames:extinguished_torch", scene.block(0, 64, 0));

        // With both switches off, neither the empty hand nor flint and steel changes a soul torch.
        Scene off = Scene.withServerConfig("{\"enable_empty_hand_extinguish\": false, \"enable_flint_and_steel_relight\": false}");
        off.run("setblock 0 64 0 minecraft:soul_torch", "setblock 2 64 0 forgottenflames:extinguished_soul_torch", "use 0 64 0",
            "give minecraft:flint_and_steel", "use 2 64 0");
        assertEquals("minecraft:soul_torch", off.block(0, 64, 0));
        assertEquals("forgottenflames:extinguished_soul_torch", off.block(2, 64, 0));
    }
}
