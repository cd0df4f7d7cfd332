/*
 * Checks how players put out and relight torches, lanterns, braziers and caged torches through
 * scene commands, and the light and client effects of each state. An empty hand turns a lit torch
 * smoldering, and its stage drops over time until it goes out. Flint and steel or a fire charge
 * relights it. Settings can require sneaking, skip smoldering or turn whole kinds off. Ember
 * lanterns change their light over several ticks.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import org.junit.jupiter.api.Test;

class LightSourceTest {
    @Test
    void emptyHandSmouldersAWallTorchDownAndFlintAndSteelRelightsIt() {
        Scene scene = Scene.create();
        // The stone to the south gives the north-facing wall torch a block to hang on. Using the
        // torch with an empty hand starts smoldering at stage 4, with light 4.
        scene.run("setblock 0 64 1 minecraft:stone", "setblock 0 64 0 minecraft:wall_torch[facing=north]", "use 0 64 0");
        assertEquals(List.of("0 64 0: forgottenflames:smoldering_wall_torch[facing=north,stage=4] light 4"), scene.run("block 0 64 0"));
        // Picking up a smoldering torch gives the extinguished torch item.
        assertEquals(List.of("picked 1 forgottenflames:extinguished_torch"), scene.run("pick 0 64 0"));
        List<String> burnDown = scene.run("tick 500");
        // The four set lines are the steps down to stages 3, 2 and 1, then to the extinguished
        // wall torch.
        assertEquals(4, burnDown.stream().filter(line -> line.startsWith("set 0 64 0")).count());
        assertEquals("forgottenflames:extinguished_wall_torch[facing=north]", scene.block(0, 64, 0));

        List<String> relit = scene.run("give minecraft:flint_and_steel", "use 0 64 0");
        assertEquals("minecraft:wall_torch[facing=north]", scene.block(0, 64, 0));
        assertTrue(relit.stream().anyMatch(line -> line.startsWith("sound minecraft:item.flintandsteel.use")));
        // Relighting costs the flint and steel one point of durability.
        assertEquals("1 minecraft:flint_and_steel (damage 1)", scene.hand());
    }

    @Test
    void aMaximumStageTimeBelowTheMinimumUsesTheMinimum() {
        Scene scene = Scene.create();
        // A maximum of 10, below the minimum of 50, makes each stage last 50 ticks. The torch is
        // still at stage 4 after 49 ticks and at stage 3 after 50, and the three remaining steps
        // take 150 more ticks to reach extinguished.
        scene.run("config min_stage_duration_ticks 50", "config max_stage_duration_ticks 10", "setblock 0 64 0 minecraft:torch", "use 0 64 0", "tick 49");
        assertEquals("forgottenflames:smoldering_torch[stage=4]", scene.block(0, 64, 0));
        scene.run("tick 1");
        assertEquals("forgottenflames:smoldering_torch[stage=3]", scene.block(0, 64, 0));
        scene.run("tick 150");
        assertEquals("forgottenflames:extinguished_torch", scene.block(0, 64, 0));
    }

    @Test
    void lanternsKeepTheirCopperStageWaxAndPlacement() {
        Scene scene = Scene.create();
        // The extinguished lantern keeps its wax and weathering in its id, and keeps its hanging
        // and waterlogged values.
        scene.run("setblock 0 64 0 minecraft:waxed_weathered_copper_lantern[hanging=true,waterlogged=true]", "use 0 64 0");
        assertEquals("forgottenflames:extinguished_waxed_weathered_copper_lantern[hanging=true,waterlogged=true]", scene.block(0, 64, 0));
        // In survival mode one of the two fire charges is used up.
        scene.run("give minecraft:fire_charge 2", "use 0 64 0");
        assertEquals("minecraft:waxed_weathered_copper_lantern[hanging=true,waterlogged=true]", scene.block(0, 64, 0));
        assertEquals("1 minecraft:fire_charge", scene.hand());

        // In creative mode the fire charge relights the soul lantern without being used up.
        scene.run("give air", "setblock 2 64 0 minecraft:soul_lantern", "use 2 64 0", "creative true", "give minecraft:fire_charge", "use 2 64 0");
        assertEquals("minecraft:soul_lantern[hanging=false,waterlogged=false]", scene.block(2, 64, 0));
        assertEquals("1 minecraft:fire_charge", scene.hand());
    }

    @Test
    void settingsGateTheInteractions() {
        Scene scene = Scene.create();
        // With shift required, using the torch without sneaking does nothing.
        scene.run("setblock 0 64 0 minecraft:torch", "config require_shift_to_extinguish true", "use 0 64 0");
        assertEquals("minecraft:torch", scene.block(0, 64, 0));
        scene.run("sneak true", "use 0 64 0");
        assertEquals("forgottenflames:smoldering_torch[stage=4]", scene.block(0, 64, 0));

        // With smoldering off, the torch goes straight to extinguished.
        scene.run("sneak false", "config require_shift_to_extinguish false", "config enable_smoldering false",
            "setblock 2 64 0 minecraft:torch", "use 2 64 0");
        assertEquals("forgottenflames:extinguished_torch", scene.block(2, 64, 0));

        scene.run("config allow_redstone_torch_extinguishing false", "setblock 4 64 0 minecraft:redstone_torch", "use 4 64 0");
        assertEquals("minecraft:redstone_torch[lit=true]", scene.block(4, 64, 0));
        scene.run("config allow_redstone_torch_extinguishing true", "use 4 64 0");
        assertEquals("forgottenflames:extinguished_redstone_torch", scene.block(4, 64, 0));

        // With lantern extinguishing off, the lantern stays lit and the brazier is unchanged too.
        scene.run("config enable_lantern_extinguishing false", "setblock 6 64 0 minecraft:lantern", "use 6 64 0",
            "setblock 8 64 0 forgottenflames:brazier", "use 8 64 0");
        assertEquals("minecraft:lantern[hanging=false,waterlogged=false]", scene.block(6, 64, 0));
        assertEquals("forgottenflames:brazier", scene.block(8, 64, 0));

        scene.run("config enable_empty_hand_extinguish false", "setblock 10 64 0 minecraft:torch", "use 10 64 0");
        assertEquals("minecraft:torch", scene.block(10, 64, 0));

        // With flint relighting off, the torch at 2 64 0 stays out. Turning torch extinguishing
        // off also stops the fire charge, and turning it back on lets the fire charge relight the
        // torch.
        scene.run("config enable_flint_and_steel_relight false", "give minecraft:flint_and_steel", "use 2 64 0");
        assertEquals("forgottenflames:extinguished_torch", scene.block(2, 64, 0));
        scene.run("config enable_torch_extinguishing false", "give minecraft:fire_charge", "use 2 64 0");
        assertEquals("forgottenflames:extinguished_torch", scene.block(2, 64, 0));
        scene.run("config enable_torch_extinguishing true", "use 2 64 0");
        assertEquals("minecraft:torch", scene.block(2, 64, 0));
    }

    @Test
    void emberLanternsDimAndBrightenThroughTheirTransitions() {
        Scene scene = Scene.create();
        scene.run("setblock 0 64 0 forgottenflames:ember_lantern[hanging=true]", "use 0 64 0");
        // Light read every 4 ticks falls 12, 8, 3, then 0 once the lantern is fully out.
        assertEquals(List.of(12, 8, 3, 0), lightEveryFourTicks(scene));
        assertEquals("forgottenflames:extinguished_ember_lantern[hanging=true,waterlogged=false]", scene.block(0, 64, 0));
        assertEquals(List.of("picked 1 forgottenflames:extinguished_ember_lantern"), scene.run("pick 0 64 0"));

        List<String> relit = scene.run("give minecraft:flint_and_steel", "use 0 64 0");
        // Relighting shows three lava particles, and the light rises 0, 3, 7, 10.
        assertTrue(relit.contains("particles 3 minecraft:lava at 0.50 64.38 0.50"));
        assertEquals(List.of(0, 3, 7, 10), lightEveryFourTicks(scene));
        assertEquals("forgottenflames:ember_lantern[hanging=true,waterlogged=false]", scene.block(0, 64, 0));

        // A dormant ember lantern goes straight to extinguished and keeps hanging false.
        scene.run("give air", "setblock 2 64 0 forgottenflames:dormant_ember_lantern", "use 2 64 0");
        assertEquals("forgottenflames:extinguished_ember_lantern[hanging=false,waterlogged=false]", scene.block(2, 64, 0));
    }

    /**
     * Samples light emission at 0 64 0 only, four times with 4 ticks between samples. The first
     * reading is the state right after the command, and the last is 12 ticks later.
     */
    private static List<Integer> lightEveryFourTicks(Scene scene) {
        List<Integer> lights = new java.util.ArrayList<>();
        for (int step = 0; step < 4; step++) {
            lights.add(scene.host.level().getBlockState(new net.minecraft.core.BlockPos(0, 64, 0)).getLightEmission());
            scene.run("tick 4");
        }
        return lights;
    }

    @Test
    void braziersAndCagedTorchesGoOutAndRelightByFamily() {
        Scene scene = Scene.create();
        // A dormant soul brazier goes straight out with smoke, and it relights as a soul brazier
        // with soul flames.
        List<String> out = scene.run("setblock 0 64 0 forgottenflames:dormant_soul_brazier", "use 0 64 0");
        assertEquals("forgottenflames:extinguished_soul_brazier", scene.block(0, 64, 0));
        assertTrue(out.contains("particles 6 minecraft:smoke at 0.50 64.48 0.50"));
        out = scene.run("give minecraft:flint_and_steel", "use 0 64 0");
        assertEquals("forgottenflames:soul_brazier", scene.block(0, 64, 0));
        assertTrue(out.contains("particles 4 minecraft:soul_fire_flame at 0.50 64.48 0.50"));

        // Caged copper torches smolder like plain torches, keep their facing, and are out after
        // 400 ticks.
        scene.run("give air", "setblock 2 64 0 forgottenflames:caged_copper_torch[facing=west]", "use 2 64 0");
        assertEquals("forgottenflames:smoldering_caged_copper_torch[facing=west,stage=4]", scene.block(2, 64, 0));
        assertEquals(List.of("picked 1 forgottenflames:extinguished_caged_copper_torch"), scene.run("pick 2 64 0"));
        scene.run("tick 400");
        assertEquals("forgottenflames:extinguished_caged_copper_torch[facing=west]", scene.block(2, 64, 0));
    }

    @Test
    void clientEffectsFollowTheState() {
        Scene scene = Scene.create();
        scene.run("setblock 0 64 0 forgottenflames:brazier", "setblock 1 64 0 forgottenflames:extinguished_brazier",
            "setblock 2 64 0 forgottenflames:smoldering_soul_torch", "setblock 3 64 0 forgottenflames:smoldering_redstone_torch",
            "setblock 4 64 0 forgottenflames:dormant_ember_lantern");
        String lit = scene.run("animate 0 64 0 400").get(0);
        assertTrue(lit.contains("particle minecraft:small_flame") && lit.contains("particle minecraft:smoke") && lit.contains("sound minecraft:block.campfire.crackle"), lit);
        // An extinguished brazier shows nothing.
        assertTrue(scene.run("animate 1 64 0 400").get(0).endsWith(": nothing"));
        String soul = scene.run("animate 2 64 0 400").get(0);
        assertTrue(soul.contains("particle minecraft:soul_fire_flame") && soul.contains("particle minecraft:smoke"), soul);
        // Takes the name from the final {particle name=count} group, which must be smoke.
        assertEquals("minecraft:smoke", scene.run("animate 3 64 0 400").get(0).replaceAll(".*\\{particle (\\S+)=\\d+}", "$1"));
        String dormant = scene.run("animate 4 64 0 2000").get(0);
        // A dormant ember lantern shows lava particles, with no smoke and no sound.
        assertTrue(dormant.contains("particle minecraft:lava") && !dormant.contains("smoke") && !dormant.contains("sound"), dormant);
    }
}
