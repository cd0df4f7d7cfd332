/*
 * Checks burnt food and the server config through scene commands. Eating a burnt item gives food
 * and adds nausea and hunger, with durations inside configured bounds, plus poison by chance. The
 * tooltip gains a gray line. Config writes are either corrected into range or rejected, and the
 * results are listed on the config screen.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

class BurntFoodAndConfigTest {
    /**
     * Lists the player's active effects as strings, in the order the player returns them; the
     * tests rely on nausea coming before hunger or poison.
     */
    private static List<String> effects(Scene scene) {
        return scene.host.player().getActiveEffects().stream().map(MobEffectInstance::toString).toList();
    }

    @Test
    void eatingBurntFoodFeedsAndSickensWithinTheConfiguredBounds() {
        Scene scene = Scene.create();
        // Poison is switched off so that eating yields exactly nausea and hunger. Of the two
        // steaks, one is eaten and one stays in hand.
        scene.run("config enable_burnt_food_poison false", "give forgottenflames:burnt_steak 2");
        assertTrue(scene.run("eat").contains("food 14 saturation 0.8"));
        assertEquals("1 forgottenflames:burnt_steak", scene.hand());
        List<String> effects = effects(scene);
        assertEquals(2, effects.size(), effects.toString());
        // Pulls the tick count out of text such as "minecraft:nausea 300 ticks"; any other text is
        // left unchanged by the replacement and makes parseInt throw.
        int nausea = Integer.parseInt(effects.get(0).replaceAll("minecraft:nausea (\\d+) ticks", "$1"));
        int hunger = Integer.parseInt(effects.get(1).replaceAll("minecraft:hunger (\\d+) ticks", "$1"));
        assertTrue(nausea >= 160 && nausea <= 600 && hunger >= 300 && hunger <= 1200, effects.toString());
    }

    @Test
    void durationBoundsAndThePoisonChanceEnds() {
        Scene scene = Scene.create();
        // A nausea maximum of 50, below the duration of 200, yields 200. A hunger duration of 0
        // adds no hunger effect. A 100 percent chance, with min and max both 70, gives poison for
        // exactly 70 ticks.
        scene.run("config burnt_food_nausea_duration_ticks 200", "config burnt_food_nausea_max_duration_ticks 50",
            "config burnt_food_hunger_duration_ticks 0", "config burnt_food_poison_chance_percent 100",
            "config burnt_food_poison_min_duration_ticks 70", "config burnt_food_poison_max_duration_ticks 70",
            "give forgottenflames:burnt_cod 3", "eat");
        assertEquals(List.of("minecraft:nausea 200 ticks", "minecraft:poison 70 ticks"), effects(scene));

        Scene never = Scene.create();
        never.run("config burnt_food_poison_chance_percent 0", "give forgottenflames:burnt_cod 20");
        // Twenty meals at a zero chance must never add poison.
        for (int i = 0; i < 20; i++) {
            never.run("eat");
        }
        assertTrue(effects(never).stream().noneMatch(effect -> effect.startsWith("minecraft:poison")));
    }

    @Test
    void theTooltipAddsTheGrayLine() {
        Scene scene = Scene.create();
        assertEquals(List.of("1 forgottenflames:burnt_baked_potato", "  Overcooked on a campfire. Eating it may make you sick. (gray)"),
            scene.run("give forgottenflames:burnt_baked_potato", "tooltip").subList(1, 3));
    }

    @Test
    void theServerConfigCorrectsOutOfRangeValuesAndTheScreenListsIt() {
        Scene scene = Scene.create();
        // A value of 0 is below the fuel maximum's range and comes back as 1. A weight of 1000,
        // the top of its range, is kept. A non-boolean is rejected with an error line.
        assertEquals(List.of("campfires.fuel.max_burn_time_ticks = 1 (corrected)"), scene.run("config max_burn_time_ticks 0"));
        assertEquals(List.of("generation_weights.ancient_lit_weight = 1000"), scene.run("config ancient_lit_weight 1000"));
        assertEquals(List.of("error: not a value for general.enable_torch_extinguishing: maybe"), scene.run("config enable_torch_extinguishing maybe"));

        List<String> screen = scene.run("configscreen");
        assertEquals("forgottenflames configuration", screen.get(0));
        assertEquals("SERVER config", screen.get(1));
        assertTrue(screen.contains("  campfires.fuel.stick_burn_ticks = 1200 (default 1200 [0..1728000])"));
        assertTrue(screen.contains("  generation_weights.ancient_lit_weight = 1000 (default 0 [0..1000])"));
        // The title and scope lines plus the entries come to 78 lines; each entry shows its value,
        // its default and its range.
        assertEquals(78, screen.size());
    }
}
