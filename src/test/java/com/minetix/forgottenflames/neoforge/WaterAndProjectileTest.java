/*
 * Checks, through a fresh Scene per test, how water puts out the mod's and vanilla's lights and
 * how arrows relight them. The tests read both the resulting block states and the event lines each
 * command returns. Water counts only when it is directly above or beside a light, never below it.
 * However many blocks one update puts out, one extinguish sound plays. Server config keys switch
 * water extinguishing off per kind of light. Burning arrows relight only some extinguished blocks
 * and leave the rest as they are.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import org.junit.jupiter.api.Test;

class WaterAndProjectileTest {
    /**
     * Counts output lines that begin with prefix, so a test can require that a drop or a sound
     * happened exactly once for one command.
     */
    private static long count(List<String> lines, String prefix) {
        return lines.stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    void waterBesideATorchRemovesItAndDropsTheExtinguishedTorch() {
        Scene scene = Scene.create();
        List<String> out = scene.run("setblock 0 64 0 minecraft:torch", "setblock 1 64 0 minecraft:water");
        assertEquals("minecraft:air", scene.block(0, 64, 0));
        // Keeping only drop lines, the single expected entry shows that the torch drops its
        // extinguished form and nothing else.
        assertEquals(List.of("drop 1 forgottenflames:extinguished_torch at 0 64 0"), out.stream().filter(line -> line.startsWith("drop")).toList());
    }

    @Test
    void onlyWaterAboveOrBesideCountsAndOneSoundPlaysPerUpdate() {
        Scene scene = Scene.create();
        // The water is directly below the torch and placed first, and the torch must stay lit.
        scene.run("setblock 0 63 0 minecraft:water", "setblock 0 64 0 minecraft:soul_torch");
        assertEquals("minecraft:soul_torch", scene.block(0, 64, 0));

        scene.run("setblock 2 65 0 minecraft:water");
        // Water already sits right above 2 64 0, so placing the torch into that spot puts it out
        // at once.
        List<String> placedUnderWater = scene.run("setblock 2 64 0 forgottenflames:dormant_copper_torch");
        assertEquals("minecraft:air", scene.block(2, 64, 0));
        assertEquals(1, count(placedUnderWater, "drop 1 forgottenflames:extinguished_copper_torch"));

        // The water at 5 65 0 will be above the ember lantern and below the vanilla lantern at 5
        // 66 0. It is only diagonal to the smoldering torch and the brazier, which sit beside 5 64
        // 0.
        scene.run("setblock 4 64 0 forgottenflames:smoldering_torch", "setblock 6 64 0 forgottenflames:brazier",
            "setblock 5 64 1 minecraft:stone", "setblock 5 64 0 forgottenflames:ember_lantern", "setblock 5 66 0 minecraft:lantern");
        List<String> flood = scene.run("setblock 5 65 0 minecraft:water");
        assertEquals("forgottenflames:extinguished_ember_lantern[hanging=false,waterlogged=false]", scene.block(5, 64, 0));
        // The lantern over the water keeps burning, because water below a light does not count.
        assertEquals("minecraft:lantern[hanging=false,waterlogged=false]", scene.block(5, 66, 0));
        assertEquals(1, count(flood, "sound minecraft:block.candle.extinguish"));

        // Water replacing the ember lantern is now beside the torch at x=4 and the brazier at x=6.
        // Both go out, yet the assertions below allow one sound only.
        List<String> between = scene.run("setblock 5 64 0 minecraft:water");
        assertEquals("minecraft:air", scene.block(4, 64, 0));
        assertEquals("forgottenflames:extinguished_brazier", scene.block(6, 64, 0));
        assertEquals(1, count(between, "sound minecraft:block.candle.extinguish"));
    }

    @Test
    void settingsGateWater() {
        Scene scene = Scene.create();
        // The settings are changed before the blocks are placed. The water at 1 64 0 is beside
        // both the redstone torch and the brazier, and the water at 1 64 2 is beside the caged
        // torch.
        scene.run("config allow_redstone_torch_extinguishing false", "setblock 0 64 0 minecraft:redstone_torch",
            "setblock 0 64 2 forgottenflames:caged_torch", "config enable_lantern_extinguishing false",
            "setblock 2 64 0 forgottenflames:brazier", "setblock 1 64 0 minecraft:water", "setblock 1 64 2 minecraft:water");
        assertEquals("minecraft:redstone_torch[lit=true]", scene.block(0, 64, 0));
        assertEquals("forgottenflames:brazier", scene.block(2, 64, 0));
        // The caged torch still goes out with lantern extinguishing off, so that setting does not
        // cover caged torches, though it does keep the brazier lit.
        assertEquals("forgottenflames:extinguished_caged_torch[facing=up]", scene.block(0, 64, 2));

        // With torch extinguishing off, a plain torch beside water stays in place.
        scene.run("config enable_torch_extinguishing false", "setblock 4 64 0 minecraft:torch", "setblock 5 64 0 minecraft:water");
        assertEquals("minecraft:torch", scene.block(4, 64, 0));
    }

    @Test
    void aBurningArrowRelightsOnlyExtinguishedTorchesCagedTorchesAndLanterns() {
        Scene scene = Scene.create();
        // A cold arrow changes nothing, and the same block is then hit by a burning one.
        scene.run("setblock 0 64 0 forgottenflames:extinguished_wall_torch[facing=west]", "shoot 0 64 0 cold");
        assertEquals("forgottenflames:extinguished_wall_torch[facing=west]", scene.block(0, 64, 0));
        List<String> hit = scene.run("shoot 0 64 0 burning");
        // Relighting gives the vanilla wall torch and keeps the facing of the extinguished one.
        assertEquals("minecraft:wall_torch[facing=west]", scene.block(0, 64, 0));
        assertEquals(1, count(hit, "sound minecraft:item.flintandsteel.use"));

        // These shots name no mode, yet they relight the blocks, so here they act as burning
        // arrows.
        scene.run("setblock 2 64 0 forgottenflames:extinguished_caged_soul_torch[facing=north]", "setblock 4 64 0 forgottenflames:extinguished_soul_lantern",
            "shoot 2 64 0", "shoot 4 64 0");
        assertEquals("forgottenflames:caged_soul_torch[facing=north]", scene.block(2, 64, 0));
        assertEquals("minecraft:soul_lantern[hanging=false,waterlogged=false]", scene.block(4, 64, 0));

        scene.run("setblock 6 64 0 forgottenflames:extinguished_brazier", "setblock 8 64 0 forgottenflames:extinguished_ember_lantern",
            "setblock 10 64 0 forgottenflames:smoldering_torch", "setblock 12 64 0 forgottenflames:dormant_torch",
            "setblock 14 64 0 forgottenflames:dormant_caged_torch", "shoot 6 64 0", "shoot 8 64 0", "shoot 10 64 0", "shoot 12 64 0", "shoot 14 64 0");
        // None of these is relit: the extinguished brazier and ember lantern, and the smoldering,
        // dormant and dormant caged torches all keep their states.
        assertEquals("forgottenflames:extinguished_brazier", scene.block(6, 64, 0));
        assertEquals("forgottenflames:extinguished_ember_lantern[hanging=false,waterlogged=false]", scene.block(8, 64, 0));
        assertEquals("forgottenflames:smoldering_torch[stage=4]", scene.block(10, 64, 0));
        assertEquals("forgottenflames:dormant_torch", scene.block(12, 64, 0));
        assertEquals("forgottenflames:dormant_caged_torch[facing=up]", scene.block(14, 64, 0));
    }
}
