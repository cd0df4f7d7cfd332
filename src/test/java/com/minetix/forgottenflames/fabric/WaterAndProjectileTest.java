/*
 * Drives a scene with text commands to check how water and projectiles change light sources. Water
 * placed beside a torch removes it and drops the extinguished item, while water below a torch or
 * above a lantern leaves it in place; two server configs gate this. Arrows relight only
 * extinguished blocks, and only when the arrow is burning.
 */
package com.minetix.forgottenflames.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import org.junit.jupiter.api.Test;

class WaterAndProjectileTest {
    /**
     * Counts output lines that start with the prefix, so a test can require an event to appear
     * exactly once.
     */
    private static long count(List<String> lines, String prefix) {
        return lines.stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    void waterPutsOutTorchesTouchingItFromAboveOrBeside() {
        Scene scene = Scene.create();
        // Water at 1 64 0 sits beside both torches, at x=0 and x=2, so one placement reaches both.
        List<String> out = scene.run("setblock 0 64 0 minecraft:torch", "setblock 2 64 0 forgottenflames:smoldering_soul_torch",
            "setblock 1 64 0 minecraft:water");
        assertEquals("minecraft:air", scene.block(0, 64, 0));
        assertEquals("minecraft:air", scene.block(2, 64, 0));
        assertEquals(1, count(out, "drop 1 forgottenflames:extinguished_torch at 0 64 0"));
        assertEquals(1, count(out, "drop 1 forgottenflames:extinguished_soul_torch at 2 64 0"));
        // The sound is expected once, even though two torches went out.
        assertEquals(1, count(out, "sound minecraft:block.candle.extinguish"));

        // Water under the torch at 4 64 0 and above the lantern at 6 64 0 must change neither,
        // while water above a dormant redstone torch, next, removes it.
        scene.run("setblock 4 63 0 minecraft:water", "setblock 4 64 0 minecraft:torch", "setblock 6 64 0 minecraft:lantern", "setblock 6 65 0 minecraft:water");
        assertEquals("minecraft:torch", scene.block(4, 64, 0));
        assertEquals("minecraft:lantern[hanging=false,waterlogged=false]", scene.block(6, 64, 0));
        scene.run("setblock 8 65 0 minecraft:water", "setblock 8 64 0 forgottenflames:dormant_redstone_torch");
        assertEquals("minecraft:air", scene.block(8, 64, 0));

        // Each of these scenes starts from a JSON server config. With redstone extinguishing off,
        // a lit redstone torch stays; with torch extinguishing off, a plain torch stays.
        Scene gated = Scene.withServerConfig("{\"allow_redstone_torch_extinguishing\": false}");
        gated.run("setblock 0 64 0 minecraft:redstone_torch", "setblock 1 64 0 minecraft:water");
        assertEquals("minecraft:redstone_torch[lit=true]", gated.block(0, 64, 0));
        Scene off = Scene.withServerConfig("{\"enable_torch_extinguishing\": false}");
        off.run("setblock 0 64 0 minecraft:torch", "setblock 1 64 0 minecraft:water");
        assertEquals("minecraft:torch", off.block(0, 64, 0));
    }

    @Test
    void aBurningArrowRelightsExtinguishedTorchesAndLanternsOnly() {
        Scene scene = Scene.create();
        // A cold shot leaves the extinguished redstone wall torch as it is; only the burning shot
        // that follows relights it, to the lit vanilla state with the same facing.
        scene.run("setblock 0 64 0 forgottenflames:extinguished_redstone_wall_torch[facing=east]", "shoot 0 64 0 cold");
        assertEquals("forgottenflames:extinguished_redstone_wall_torch[facing=east]", scene.block(0, 64, 0));
        scene.run("shoot 0 64 0", "setblock 2 64 0 forgottenflames:extinguished_waxed_copper_lantern", "shoot 2 64 0",
            "setblock 4 64 0 forgottenflames:smoldering_torch", "setblock 6 64 0 forgottenflames:dormant_torch", "shoot 4 64 0", "shoot 6 64 0");
        assertEquals("minecraft:redstone_wall_torch[facing=east,lit=true]", scene.block(0, 64, 0));
        assertEquals("minecraft:waxed_copper_lantern[hanging=false,waterlogged=false]", scene.block(2, 64, 0));
        // Smoldering and dormant torches are not extinguished, so a burning arrow leaves both
        // unchanged.
        assertEquals("forgottenflames:smoldering_torch[stage=4]", scene.block(4, 64, 0));
        assertEquals("forgottenflames:dormant_torch", scene.block(6, 64, 0));
    }
}
