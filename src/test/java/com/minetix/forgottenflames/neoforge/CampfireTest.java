/*
 * Exercises the campfire fuel and cooking systems through scene commands, reading stored block
 * data from the last line of the block report. Lit campfires count down their fuel and are doused
 * at zero, some kinds burn forever, fuel is added by hand and reported in bands, and relighting
 * may require fuel. Supported food passes through cooked, burnt and charred stages and pauses
 * while the fire is unlit. Both fuel and stages persist through a reload.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

class CampfireTest {
    /**
     * Returns the final line of the block report, which holds the serialized attachments; tests
     * match substrings of its JSON.
     */
    private static String data(Scene scene, int x) {
        List<String> block = scene.run("block " + x + " 64 0");
        return block.get(block.size() - 1);
    }

    @Test
    void aLitCampfireBurnsItsDefaultFuelAndIsDousedAtZero() {
        Scene scene = Scene.create();
        // With 100 ticks of default fuel, 99 ticks leave 1, and the next tick reaches zero and
        // puts the fire out.
        scene.run("config default_burn_time_ticks 100", "setblock 0 64 0 minecraft:campfire", "tick 99");
        assertTrue(data(scene, 0).contains("\"burn_time_ticks_left\":1,"));
        List<String> out = scene.run("tick 1");
        assertEquals("minecraft:campfire[facing=north,lit=false,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));
        assertTrue(out.contains("sound minecraft:block.fire.extinguish at 0 64 0 volume 0.50 pitch 2.60"));
        assertTrue(out.contains("particles 10 minecraft:smoke at 0.50 64.70 0.50"));

        // A default of 5000 above a maximum of 3000 starts the new campfire at 3000, so one tick
        // leaves 2999.
        scene.run("config default_burn_time_ticks 5000", "config max_burn_time_ticks 3000", "setblock 2 64 0 minecraft:campfire", "tick 1");
        assertTrue(data(scene, 2).contains("\"burn_time_ticks_left\":2999,"));
        // A campfire placed unlit is only marked initialized, with no fuel count stored.
        scene.run("setblock 4 64 0 minecraft:campfire[lit=false]", "tick 1");
        assertEquals("data {\"neoforge:attachments\":{\"forgottenflames:campfire_fuel\":{\"initialized\":true}}}", data(scene, 4));
    }

    @Test
    void infiniteCampfiresAndTheSwitchesThatTurnFuelOff() {
        Scene scene = Scene.create();
        // A soul campfire, and campfires on netherrack or magma, burn forever and store no
        // attachment data.
        scene.run("setblock 0 64 0 minecraft:soul_campfire", "setblock 2 63 0 minecraft:netherrack", "setblock 2 64 0 minecraft:campfire",
            "setblock 4 63 0 minecraft:magma_block", "setblock 4 64 0 minecraft:campfire", "tick 5");
        assertEquals("data {}", data(scene, 0));
        assertEquals("data {}", data(scene, 2));
        assertEquals("data {}", data(scene, 4));
        // With both infinite switches off, the soul and magma campfires gain fuel data, but the
        // netherrack one still has none.
        scene.run("config soul_campfires_are_infinite false", "config infinite_if_above_magma_block false", "tick 1");
        assertTrue(data(scene, 0).contains("campfire_fuel"));
        assertEquals("data {}", data(scene, 2));
        assertTrue(data(scene, 4).contains("campfire_fuel"));

        // Each affect switch stops new campfires of its kind from getting fuel. Turning normal
        // campfires back on while the fuel system is off still gives none.
        scene.run("config affect_normal_campfires false", "setblock 6 64 0 minecraft:campfire", "config affect_soul_campfires false",
            "setblock 8 64 0 minecraft:soul_campfire", "tick 5");
        assertEquals("data {}", data(scene, 6));
        assertEquals("data {}", data(scene, 8));
        scene.run("config affect_normal_campfires true", "config enable_campfire_fuel_system false", "tick 5");
        assertEquals("data {}", data(scene, 6));
    }

    @Test
    void fuelIsAddedUntilFullAndTheStatusShowsItsBand() {
        Scene scene = Scene.create();
        // Fuel is shown as minutes:seconds at 20 ticks a second, so the 4000-tick maximum reads
        // 3:20. One plank is taken from the three in hand.
        scene.run("config default_burn_time_ticks 1000", "config max_burn_time_ticks 4000", "setblock 0 64 0 minecraft:campfire", "tick 1");
        List<String> added = scene.run("give minecraft:oak_planks 3", "use 0 64 0");
        assertTrue(added.contains("action bar: Fuel added: 3:19 of 3:20"), added.toString());
        assertEquals("2 minecraft:oak_planks", scene.hand());
        // A stick that would push fuel past the maximum is refused and stays in hand.
        assertTrue(scene.run("give minecraft:stick", "use 0 64 0").contains("action bar: That would overfill this campfire."));
        assertEquals("1 minecraft:stick", scene.hand());
        // In creative mode, with charcoal worth 1 tick, the charcoal is used without being
        // consumed, and the next use reports the fire full.
        scene.run("creative true", "give minecraft:charcoal", "config charcoal_burn_ticks 1", "use 0 64 0");
        assertEquals("1 minecraft:charcoal", scene.hand());
        assertTrue(scene.run("use 0 64 0").contains("action bar: This campfire is full of fuel."));

        // Sneaking with an empty hand shows the fuel status. The 1200 ticks less the one ticked
        // leave 1199, or 59.95 seconds, shown as 0:59 of 3:20.
        scene.run("config default_burn_time_ticks 1200", "setblock 2 64 0 minecraft:campfire", "tick 1", "give air", "sneak true");
        assertTrue(scene.run("use 2 64 0").contains("action bar: Fuel: 0:59 of 3:20"));
        // The same amount of fuel reads as normal, low or critical as the thresholds are moved.
        scene.run("config low_fuel_threshold_percent 29");
        assertTrue(scene.run("use 2 64 0").contains("action bar: Fuel low: 0:59 of 3:20"));
        scene.run("config critical_fuel_threshold_percent 29");
        assertTrue(scene.run("use 2 64 0").contains("action bar: Fuel critical: 0:59 of 3:20"));
        scene.run("config critical_fuel_threshold_percent 50", "config low_fuel_threshold_percent 20");
        assertTrue(scene.run("use 2 64 0").contains("action bar: Fuel: 0:59 of 3:20"), "critical is taken as the lower of the two");
    }

    @Test
    void anEmptyCampfireIsRelitOnlyWhenFuelIsNotRequired() {
        Scene scene = Scene.create();
        // A campfire placed unlit has no fuel, so both flint and steel and a burning arrow fail to
        // light it while fuel is required.
        scene.run("setblock 0 64 0 minecraft:campfire[lit=false]", "tick 1", "give minecraft:flint_and_steel");
        assertTrue(scene.run("use 0 64 0").contains("action bar: This campfire has no fuel. Add fuel before relighting it."));
        scene.run("shoot 0 64 0");
        assertEquals("minecraft:campfire[facing=north,lit=false,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));

        // Once fuel is not required, lighting succeeds and the fire starts with 24000 ticks of
        // fuel.
        scene.run("config require_fuel_to_relight false", "use 0 64 0");
        assertEquals("minecraft:campfire[facing=north,lit=true,signal_fire=false,waterlogged=false]", scene.block(0, 64, 0));
        assertTrue(data(scene, 0).contains("\"burn_time_ticks_left\":24000,"));
        scene.run("setblock 2 64 0 minecraft:campfire[lit=false]", "shoot 2 64 0");
        assertEquals("minecraft:campfire[facing=north,lit=true,signal_fire=false,waterlogged=false]", scene.block(2, 64, 0));
    }

    @Test
    void supportedFoodStaysCookedThenBurnsThenChars() {
        Scene scene = Scene.create();
        // Beef cooks, stays cooked for the 100-tick grace, then burns, so 700 ticks give burnt
        // steak. The 50-tick burnt stage then gives charred remains, and nothing is dropped along
        // the way.
        scene.run("config ready_grace_ticks 100", "config burnt_stage_ticks 50", "setblock 0 64 0 minecraft:campfire",
            "give minecraft:beef", "use 0 64 0", "tick 700");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 minecraft:burnt_steak".replace("minecraft:burnt", "forgottenflames:burnt")));
        assertTrue(scene.host.level().getDrops().isEmpty());
        scene.run("tick 50");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 forgottenflames:charred_remains"));

        // With the charred stage off, the cod in slot 1 is still burnt after 750 ticks.
        scene.run("config enable_charred_stage false", "give minecraft:cod", "use 0 64 0", "tick 750");
        assertTrue(scene.run("block 0 64 0").get(1).contains("1: 1 forgottenflames:burnt_cod"));
    }

    @Test
    void pausedCookingHoldsWhileUnlitAndOtherRecipesDropAsInTheGame() {
        Scene scene = Scene.create();
        // Mutton cooks for 300 ticks, holds its progress through 300 unlit ticks, then finishes
        // after 300 more lit ticks.
        scene.run("setblock 0 64 0 minecraft:campfire", "give minecraft:mutton", "use 0 64 0", "tick 300",
            "setblock 0 64 0 minecraft:campfire[lit=false]", "tick 300", "setblock 0 64 0 minecraft:campfire[lit=true]", "tick 300");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 minecraft:cooked_mutton"));

        // With pausing off, unlit ticks take progress back: 300 less 2 a tick over 10 ticks gives
        // 280.
        scene.run("config pause_cooking_when_unlit false", "give minecraft:chicken", "use 0 64 0", "tick 300",
            "setblock 0 64 0 minecraft:campfire[lit=false]", "tick 10");
        assertTrue(scene.run("block 0 64 0").get(1).contains("1: 1 minecraft:chicken (cooked 280)"));

        // Swapping the vanilla beef recipe for one under another id leaves beef to cook the
        // vanilla way. It drops cooked beef after 600 ticks instead of entering the stages.
        var recipes = scene.host.server().getRecipeManager();
        recipes.remove(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("cooked_beef_from_campfire_cooking")));
        recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("example", "beef")),
            new CampfireCookingRecipe(Items.BEEF, new ItemStack(Items.COOKED_BEEF), 600)));
        scene.run("setblock 2 64 0 minecraft:campfire", "give minecraft:beef", "use 2 64 0");
        List<String> cooked = scene.run("tick 600");
        assertTrue(cooked.contains("drop 1 minecraft:cooked_beef at 2 64 0"), cooked.toString());

        // With overcooking off, salmon also drops as soon as it is cooked.
        scene.run("config enable_campfire_overcooking false", "give minecraft:salmon", "use 2 64 0");
        assertTrue(scene.run("tick 600").contains("drop 1 minecraft:cooked_salmon at 2 64 0"));
    }

    @Test
    void anEmptyHandTakesBackTheLowestSlotAndClearsItsStage() {
        Scene scene = Scene.create();
        // Potato goes in slot 0 and kelp in slot 1, and after 610 ticks both are cooked.
        scene.run("setblock 0 64 0 minecraft:campfire", "give minecraft:potato", "use 0 64 0", "give minecraft:kelp", "use 0 64 0", "tick 610", "give air");
        List<String> out = scene.run("use 0 64 0");
        assertEquals("1 minecraft:baked_potato", scene.hand());
        assertTrue(out.contains("sound minecraft:entity.item.pickup at 0 64 0 volume 0.30 pitch 1.00"));
        // Taking slot 0 resets only that slot's stage, leaving the kelp's stage 1 in slot 1.
        assertTrue(data(scene, 0).contains("\"stages\":[0,1,0,0]"), data(scene, 0));

        // The next empty-hand use takes the lowest filled slot, which is now slot 1.
        scene.run("give air", "use 0 64 0");
        assertEquals("1 minecraft:dried_kelp", scene.hand());
    }

    @Test
    void fuelAndCookingSurviveAReload() {
        Scene scene = Scene.create();
        // After 650 ticks the fuel is 24000 less 650, and the ready timer stands at 51 of the
        // 100-tick grace; both come back unchanged from the reload.
        scene.run("config ready_grace_ticks 100", "setblock 0 64 0 minecraft:campfire", "give minecraft:porkchop", "use 0 64 0", "tick 650", "reload");
        assertEquals("data {\"neoforge:attachments\":{\"forgottenflames:campfire_fuel\":{\"burn_time_ticks_left\":23350,\"initialized\":true},"
            + "\"forgottenflames:campfire_cooking\":{\"stages\":[1,0,0,0],\"stage_timers\":[51,0,0,0]}}}", data(scene, 0));
        // 49 more ticks bring the timer to 100, which ends the grace and burns the porkchop.
        scene.run("tick 49");
        assertTrue(scene.run("block 0 64 0").get(1).startsWith("items [0: 1 forgottenflames:burnt_porkchop"));
        // Lowering the maximum to 1000 clamps the stored fuel to 1000, and one tick then leaves
        // 999.
        scene.run("config max_burn_time_ticks 1000", "tick 1");
        assertTrue(data(scene, 0).contains("\"burn_time_ticks_left\":999,"), "stored fuel is clamped to a lowered maximum");
    }
}
