/*
 * Tests that the per-world server config drives the effects of burnt food and that loading
 * rewrites the config file in normalised form. Each scene writes its own JSON, then results are
 * read from the player, the command output or the rewritten file.
 */
package com.minetix.forgottenflames.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minetix.forgottenflames.Scene;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

class BurntFoodAndConfigTest {
    /**
     * Reads back the file the mod wrote into the world folder, not the JSON the test supplied.
     */
    private static JsonObject written(Scene scene) throws IOException {
        Path file = scene.host.server().getWorldPath(LevelResource.ROOT).resolve("serverconfig/forgottenflames-server.json");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void eatingBurntFoodAppliesTheConfiguredEffectsAndShowsTheTooltip() {
        // The expected nausea is 300 ticks even though the max setting is 100, so the plain
        // duration setting is what applies here. A hunger duration of 0 and a poison chance of 100
        // leave exactly nausea and poison as the effects.
        Scene scene = Scene.withServerConfig("{\"burnt_food_nausea_duration_ticks\": 300, \"burnt_food_nausea_max_duration_ticks\": 100,"
            + " \"burnt_food_hunger_duration_ticks\": 0, \"burnt_food_poison_chance_percent\": 100,"
            + " \"burnt_food_poison_min_duration_ticks\": 40, \"burnt_food_poison_max_duration_ticks\": 60}");
        // Eating one of two items leaves one in hand, and the console reports food and saturation
        // afterwards.
        assertTrue(scene.run("give forgottenflames:burnt_mutton 2", "eat").contains("food 13 saturation 0.6"));
        assertEquals("1 forgottenflames:burnt_mutton", scene.hand());
        List<String> effects = scene.host.player().getActiveEffects().stream().map(MobEffectInstance::toString).toList();
        assertEquals("minecraft:nausea 300 ticks", effects.get(0));
        // Poison length is random, so it is parsed out of the text and only checked against the
        // configured range of 40 to 60.
        int poison = Integer.parseInt(effects.get(1).replaceAll("minecraft:poison (\\d+) ticks", "$1"));
        assertTrue(effects.size() == 2 && poison >= 40 && poison <= 60, effects.toString());
        assertEquals("  Overcooked on a campfire. Eating it may make you sick. (gray)", scene.run("tooltip").get(1));

        // With poison disabled, even a 100 percent chance must give no poison over ten meals.
        Scene disabled = Scene.withServerConfig("{\"enable_burnt_food_poison\": false, \"burnt_food_poison_chance_percent\": 100}");
        disabled.run("give forgottenflames:burnt_dried_kelp 10");
        for (int i = 0; i < 10; i++) {
            disabled.run("eat");
        }
        assertTrue(disabled.host.player().getActiveEffects().stream().noneMatch(effect -> effect.toString().startsWith("minecraft:poison")));
    }

    @Test
    void theWorldConfigIsNormalisedAndWrittenBack() throws IOException {
        // Every value here is out of range, of the wrong type or unknown. The expected results:
        // 250 is capped to 100, "yes" reads back as true, -3 spacing becomes 2, the low 7 burn
        // ticks is kept, and bogus is dropped.
        Scene scene = Scene.withServerConfig("{\"burnt_food_poison_chance_percent\": 250, \"enable_burnt_food_poison\": \"yes\","
            + " \"minimum_spacing_blocks\": -3, \"stick_burn_ticks\": 7, \"bogus\": 1}");
        JsonObject file = written(scene);
        assertEquals(100, file.get("burnt_food_poison_chance_percent").getAsInt());
        assertTrue(file.get("enable_burnt_food_poison").getAsBoolean());
        assertEquals(2, file.get("minimum_spacing_blocks").getAsInt());
        assertEquals(7, file.get("stick_burn_ticks").getAsInt());
        // 76 keys means the full settings set is written back, not only the keys supplied.
        assertEquals(76, file.size());
        assertTrue(!file.has("bogus"));

        // Unparseable JSON is replaced by a complete file with 24000 burn ticks, and torch
        // extinguishing still works at stage 4.
        Scene broken = Scene.withServerConfig("{ not json");
        assertEquals(24000, written(broken).get("default_burn_time_ticks").getAsInt());
        assertTrue(broken.run("setblock 0 64 0 minecraft:torch", "use 0 64 0").contains("set 0 64 0 forgottenflames:smoldering_torch[stage=4]"));
    }
}
