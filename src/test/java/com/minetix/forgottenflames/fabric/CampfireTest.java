/*
 * Tests campfire fuel and overcooking through console commands on per-world configs. Fuel burns
 * out and an empty campfire refuses to relight. Food moves through cooked, burnt and charred
 * stages that survive a reload. Both systems can be switched off.
 */
package com.minetix.forgottenflames.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import org.junit.jupiter.api.Test;

class CampfireTest {
    /**
     * The last output line of the block command holds the block-entity data, which these tests
     * match as text.
     */
    private static String data(Scene scene, int x) {
        List<String> block = scene.run("block " + x + " 64 0");
        return block.get(block.size() - 1);
    }

    @Test
    void fuelBurnsDownIsAddedAndRefusesAnEmptyRelight() {
        // A new campfire holds 100 ticks of fuel, so tick 100 burns it out. The 2000-tick cap
        // shows as 1:40 at 20 ticks a second.
        Scene scene = Scene.withServerConfig("{\"default_burn_time_ticks\": 100, \"max_burn_time_ticks\": 2000}");
        List<String> out = scene.run("setblock 0 64 0 minecraft:campfire", "tick 100");
        assertEquals("minecraft:campfire[facing=north,lit=false,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));
        // Burning out plays the extinguish sound at the campfire.
        assertTrue(out.contains("sound minecraft:block.fire.extinguish at 0 64 0 volume 0.50 pitch 2.60"));
        // Neither a fire charge nor a shot relights a campfire that has no fuel.
        assertTrue(scene.run("give minecraft:fire_charge", "use 0 64 0").contains("action bar: This campfire has no fuel. Add fuel before relighting it."));
        scene.run("shoot 0 64 0");
        assertEquals("minecraft:campfire[facing=north,lit=false,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));

        // One stick brings fuel to 1:00, or 1200 ticks. A second would reach 2400, over the 2000
        // cap, so it is refused and stays in hand.
        assertTrue(scene.run("give minecraft:stick 2", "use 0 64 0").contains("action bar: Fuel added: 1:00 of 1:40"));
        assertEquals("1 minecraft:stick", scene.hand());
        assertTrue(scene.run("use 0 64 0").contains("action bar: That would overfill this campfire."));
        // Sneaking with an empty hand only reports the fuel level.
        assertTrue(scene.run("give air", "sneak true", "use 0 64 0").contains("action bar: Fuel: 1:00 of 1:40"));
        scene.run("sneak false", "give minecraft:flint_and_steel", "use 0 64 0");
        assertEquals("minecraft:campfire[facing=north,lit=true,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));

        // Soul campfires need no fuel, so the coal is not consumed.
        scene.run("setblock 2 64 0 minecraft:soul_campfire", "give minecraft:coal");
        assertTrue(scene.run("use 2 64 0").contains("action bar: This campfire burns without fuel."));
        assertEquals("1 minecraft:coal", scene.hand());
    }

    @Test
    void foodStaysCookedBurnsCharsAndIsTakenBackAfterAReload() {
        // A short grace and a short burnt stage let the whole chain fit into a few hundred ticks.
        Scene scene = Scene.withServerConfig("{\"ready_grace_ticks\": 100, \"burnt_stage_ticks\": 50}");
        scene.run("setblock 0 64 0 minecraft:campfire", "give minecraft:rabbit", "use 0 64 0", "give minecraft:chicken", "use 0 64 0",
            "tick 650", "reload");
        // After the reload both foods are still at stage 1 with 51 ticks on their timers. Then 51
        // + 49 = 100 ticks reaches ready_grace_ticks and the rabbit burns, and 50 more, matching
        // burnt_stage_ticks, chars it.
        assertTrue(data(scene, 0).contains("\"forgottenflames:campfire_cooking\":{\"stages\":[1,1,0,0],\"stage_timers\":[51,51,0,0]}"), data(scene, 0));
        scene.run("tick 49");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 forgottenflames:burnt_rabbit"));
        scene.run("tick 50");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 forgottenflames:charred_remains"));
        // Charring replaces the item in its slot, so nothing drops into the world.
        assertTrue(scene.host.level().getDrops().isEmpty());

        // Taking the item back with an empty hand empties slot 0 and leaves stage 3 on slot 1.
        scene.run("give air", "use 0 64 0");
        assertEquals("1 forgottenflames:charred_remains", scene.hand());
        assertTrue(data(scene, 0).contains("\"stages\":[0,3,0,0]"), data(scene, 0));

        // Once the campfire is unlit, the salmon keeps cooking progress of 300 instead of
        // finishing or burning.
        scene.run("setblock 2 64 0 minecraft:campfire", "give minecraft:salmon", "use 2 64 0", "tick 300",
            "setblock 2 64 0 minecraft:campfire[lit=false]", "tick 300");
        assertTrue(scene.run("block 2 64 0").get(1).startsWith("items [0: 1 minecraft:salmon (cooked 300)"));
    }

    @Test
    void overcookingAndTheFuelSystemCanBeTurnedOff() {
        Scene scene = Scene.withServerConfig("{\"enable_campfire_overcooking\": false, \"enable_campfire_fuel_system\": false}");
        scene.run("setblock 0 64 0 minecraft:campfire", "give minecraft:beef", "use 0 64 0");
        // With both systems off the campfire behaves as vanilla: cooked beef drops out and no mod
        // data is stored.
        assertTrue(scene.run("tick 600").contains("drop 1 minecraft:cooked_beef at 0 64 0"));
        assertEquals("data {}", data(scene, 0));
    }
}
