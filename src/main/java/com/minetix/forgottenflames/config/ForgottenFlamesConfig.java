/*
 * Builds one NeoForge ModConfigSpec in a static initializer and exposes each option as a public
 * static handle that other code reads with get(). Options sit in nested sections, and campfires
 * holds both the fuel and the cooking subsections. Every option goes through small helpers that
 * attach a comment and a translation key before defining either a boolean or an integer bounded to
 * a range. Each push in the initializer has to be matched by a pop before build(), so that SPEC is
 * built at the root level. effectiveMaximumStageDuration combines two of the handles, and view()
 * returns NeoForgeForgottenFlamesConfigView.INSTANCE.
 */
package com.minetix.forgottenflames.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** NeoForge config definitions. */
public final class ForgottenFlamesConfig {

    /**
     * Assigned last in the static block, after every section has been pushed and popped back to
     * the root, so it contains every value defined above it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Options defined under the general, interactions and smoldering sections, which are the three
     * top-level sections that come first in the initializer.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_TORCH_EXTINGUISHING;
    public static final ModConfigSpec.BooleanValue ENABLE_LANTERN_EXTINGUISHING;
    public static final ModConfigSpec.BooleanValue ENABLE_EMPTY_HAND_EXTINGUISH;
    public static final ModConfigSpec.BooleanValue REQUIRE_SHIFT_TO_EXTINGUISH;
    public static final ModConfigSpec.BooleanValue ENABLE_FLINT_AND_STEEL_RELIGHT;
    public static final ModConfigSpec.BooleanValue ENABLE_FIRE_CHARGE_RELIGHT;
    public static final ModConfigSpec.BooleanValue ALLOW_REDSTONE_TORCH_EXTINGUISHING;
    public static final ModConfigSpec.BooleanValue ENABLE_SMOLDERING;
    /**
     * The spec checks MIN_STAGE_DURATION_TICKS and MAX_STAGE_DURATION_TICKS separately against
     * 1..1200, so the stored maximum can be below the minimum. Read the upper bound through
     * effectiveMaximumStageDuration() rather than calling get() on this field directly.
     */
    public static final ModConfigSpec.IntValue MIN_STAGE_DURATION_TICKS;
    public static final ModConfigSpec.IntValue MAX_STAGE_DURATION_TICKS;

    /**
     * Options from here to CRITICAL_FUEL_THRESHOLD_PERCENT live under campfires.fuel, because fuel
     * is pushed while campfires is still open.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_CAMPFIRE_FUEL_SYSTEM;
    public static final ModConfigSpec.BooleanValue AFFECT_NORMAL_CAMPFIRES;
    public static final ModConfigSpec.BooleanValue AFFECT_SOUL_CAMPFIRES;
    /**
     * Defined through duration(), so its range is 0..1,728,000. Nothing in the spec ties it to
     * MAX_BURN_TIME_TICKS, so a default larger than the stored maximum passes validation here.
     */
    public static final ModConfigSpec.IntValue DEFAULT_BURN_TIME_TICKS;
    public static final ModConfigSpec.IntValue MAX_BURN_TIME_TICKS;
    public static final ModConfigSpec.IntValue STICK_BURN_TICKS;
    public static final ModConfigSpec.IntValue PLANK_BURN_TICKS;
    public static final ModConfigSpec.IntValue LOG_BURN_TICKS;
    public static final ModConfigSpec.IntValue COAL_BURN_TICKS;
    public static final ModConfigSpec.IntValue CHARCOAL_BURN_TICKS;
    public static final ModConfigSpec.IntValue COAL_BLOCK_BURN_TICKS;
    public static final ModConfigSpec.BooleanValue REQUIRE_FUEL_TO_RELIGHT;
    public static final ModConfigSpec.BooleanValue SHOW_FUEL_FEEDBACK;
    public static final ModConfigSpec.BooleanValue ENABLE_INFINITE_CAMPFIRE_SUPPORT;
    public static final ModConfigSpec.BooleanValue INFINITE_IF_ABOVE_NETHERRACK;
    public static final ModConfigSpec.BooleanValue INFINITE_IF_ABOVE_MAGMA_BLOCK;
    public static final ModConfigSpec.BooleanValue SOUL_CAMPFIRES_ARE_INFINITE;
    /**
     * Each threshold is checked only against 0..100. The spec does not require the critical
     * threshold to be at or below the low one.
     */
    public static final ModConfigSpec.IntValue LOW_FUEL_THRESHOLD_PERCENT;
    public static final ModConfigSpec.IntValue CRITICAL_FUEL_THRESHOLD_PERCENT;

    /**
     * Options from here to BURNT_FOOD_POISON_MAX_DURATION_TICKS live under campfires.cooking.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_CAMPFIRE_OVERCOOKING;
    public static final ModConfigSpec.IntValue READY_GRACE_TICKS;
    public static final ModConfigSpec.IntValue BURNT_STAGE_TICKS;
    public static final ModConfigSpec.BooleanValue ENABLE_CHARRED_STAGE;
    public static final ModConfigSpec.BooleanValue PAUSE_COOKING_WHEN_UNLIT;
    /**
     * Each min/max duration pair is range-checked separately, so a maximum below its minimum is
     * accepted by the spec.
     */
    public static final ModConfigSpec.IntValue BURNT_FOOD_NAUSEA_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BURNT_FOOD_NAUSEA_MAX_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BURNT_FOOD_HUNGER_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BURNT_FOOD_HUNGER_MAX_DURATION_TICKS;
    public static final ModConfigSpec.BooleanValue ENABLE_BURNT_FOOD_POISON;
    public static final ModConfigSpec.IntValue BURNT_FOOD_POISON_CHANCE_PERCENT;
    public static final ModConfigSpec.IntValue BURNT_FOOD_POISON_MIN_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BURNT_FOOD_POISON_MAX_DURATION_TICKS;

    /**
     * Options from here on belong to the later top-level sections: forgotten_places,
     * structure_toggles, generation_weights, generation_density and advanced.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_FORGOTTEN_PLACES_GENERATION;
    public static final ModConfigSpec.BooleanValue ENABLE_EXISTING_TORCH_REPLACEMENT;
    public static final ModConfigSpec.BooleanValue ENABLE_ADDITIVE_ATMOSPHERIC_PLACEMENTS;
    public static final ModConfigSpec.BooleanValue ENABLE_ANCIENT_CITIES;
    public static final ModConfigSpec.BooleanValue ENABLE_TRAIL_RUINS;
    public static final ModConfigSpec.BooleanValue ENABLE_RUINED_PORTALS;
    public static final ModConfigSpec.BooleanValue ENABLE_MINESHAFTS;
    public static final ModConfigSpec.BooleanValue ENABLE_STRONGHOLDS;
    public static final ModConfigSpec.BooleanValue ENABLE_DESERT_PYRAMIDS;
    public static final ModConfigSpec.BooleanValue ENABLE_JUNGLE_TEMPLES;
    public static final ModConfigSpec.BooleanValue ENABLE_WOODLAND_MANSIONS;
    public static final ModConfigSpec.BooleanValue ENABLE_PILLAGER_OUTPOSTS;
    public static final ModConfigSpec.BooleanValue ENABLE_NETHER_FORTRESSES;
    public static final ModConfigSpec.BooleanValue ENABLE_BASTION_REMNANTS;
    /**
     * Each weight is defined through weight(), so its range is 0..1000 and it shares one fixed
     * comment. The nine weights form three groups of three: extinguished, dormant and lit.
     */
    public static final ModConfigSpec.IntValue ANCIENT_EXTINGUISHED_WEIGHT;
    public static final ModConfigSpec.IntValue ANCIENT_DORMANT_WEIGHT;
    public static final ModConfigSpec.IntValue ANCIENT_LIT_WEIGHT;
    public static final ModConfigSpec.IntValue FORGOTTEN_EXTINGUISHED_WEIGHT;
    public static final ModConfigSpec.IntValue FORGOTTEN_DORMANT_WEIGHT;
    public static final ModConfigSpec.IntValue FORGOTTEN_LIT_WEIGHT;
    public static final ModConfigSpec.IntValue NEGLECTED_EXTINGUISHED_WEIGHT;
    public static final ModConfigSpec.IntValue NEGLECTED_DORMANT_WEIGHT;
    public static final ModConfigSpec.IntValue NEGLECTED_LIT_WEIGHT;
    /**
     * The per-chunk, per-piece and samples options each have their own upper bound: 32, 16 and
     * 256. All three allow 0.
     */
    public static final ModConfigSpec.IntValue ANCIENT_MAX_ADDED_PER_CHUNK;
    public static final ModConfigSpec.IntValue ANCIENT_MAX_ADDED_PER_PIECE;
    public static final ModConfigSpec.IntValue ANCIENT_SAMPLES_PER_PIECE;
    public static final ModConfigSpec.IntValue FORGOTTEN_MAX_ADDED_PER_CHUNK;
    public static final ModConfigSpec.IntValue FORGOTTEN_MAX_ADDED_PER_PIECE;
    public static final ModConfigSpec.IntValue FORGOTTEN_SAMPLES_PER_PIECE;
    public static final ModConfigSpec.IntValue NEGLECTED_MAX_ADDED_PER_CHUNK;
    public static final ModConfigSpec.IntValue NEGLECTED_MAX_ADDED_PER_PIECE;
    public static final ModConfigSpec.IntValue NEGLECTED_SAMPLES_PER_PIECE;
    public static final ModConfigSpec.IntValue MINIMUM_SPACING_BLOCKS;
    public static final ModConfigSpec.BooleanValue ENABLE_GENERATION_DEBUG_LOGS;

    static {
        // A single builder is used for the whole spec. push and pop change its current path, so
        // the order of the calls below decides which section each option belongs to.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // section() only pushes, so every block below ends with its own b.pop(). A missing pop
        // would nest every later section inside this one.
        section(b, "general", "Master controls for supported light-source families.");
        ENABLE_TORCH_EXTINGUISHING = bool(b, "enable_torch_extinguishing", true,
                "Enable extinguishing and relighting interactions for open torch-style blocks.");
        ENABLE_LANTERN_EXTINGUISHING = bool(b, "enable_lantern_extinguishing", true,
                "Enable extinguishing and relighting interactions for lantern-style blocks.");
        b.pop();

        section(b, "interactions", "Controls player interactions with supported light sources.");
        ENABLE_EMPTY_HAND_EXTINGUISH = bool(b, "enable_empty_hand_extinguish", true,
                "Allow players to extinguish supported light sources with an empty hand.");
        REQUIRE_SHIFT_TO_EXTINGUISH = bool(b, "require_shift_to_extinguish", false,
                "Require sneaking while using an empty hand to extinguish a light source.");
        ENABLE_FLINT_AND_STEEL_RELIGHT = bool(b, "enable_flint_and_steel_relight", true,
                "Allow flint and steel to relight Forgotten Flames blocks.");
        ENABLE_FIRE_CHARGE_RELIGHT = bool(b, "enable_fire_charge_relight", true,
                "Allow fire charges to relight Forgotten Flames blocks.");
        ALLOW_REDSTONE_TORCH_EXTINGUISHING = bool(b, "allow_redstone_torch_extinguishing", true,
                "Allow redstone torch variants to participate in gameplay extinguishing and relighting interactions.");
        b.pop();

        section(b, "smoldering", "Controls the temporary smoldering stages used by open torches.");
        ENABLE_SMOLDERING = bool(b, "enable_smoldering", true,
                "Make hand-extinguished lit torches pass through smoldering stages before going dark.");
        // Both bounds default to 70 and 100 within a range of 1..1200. The note on the maximum's
        // text is carried out by effectiveMaximumStageDuration(), not by the spec.
        MIN_STAGE_DURATION_TICKS = integer(b, "min_stage_duration_ticks", 70, 1, 1200,
                "Minimum duration of each smoldering stage in ticks.");
        MAX_STAGE_DURATION_TICKS = integer(b, "max_stage_duration_ticks", 100, 1, 1200,
                "Maximum duration of each smoldering stage in ticks. Values below the minimum use the minimum.");
        b.pop();

        // This line does the same comment, translation and push steps as section(), but the
        // section stays open across fuel and cooking, so those become campfires.fuel and
        // campfires.cooking. It is closed by the second of the two pops after cooking.
        b.comment("Controls optional vanilla campfire extensions.").translation(key("campfires")).push("campfires");

        section(b, "fuel", "Controls stored burn time for vanilla campfires while they are lit and loaded.");
        ENABLE_CAMPFIRE_FUEL_SYSTEM = bool(b, "enable_campfire_fuel_system", true,
                "Make affected vanilla campfires consume stored fuel while lit and loaded.");
        AFFECT_NORMAL_CAMPFIRES = bool(b, "affect_normal_campfires", true, "Apply the fuel system to normal campfires.");
        AFFECT_SOUL_CAMPFIRES = bool(b, "affect_soul_campfires", true, "Apply the fuel system to soul campfires.");
        DEFAULT_BURN_TIME_TICKS = duration(b, "default_burn_time_ticks", 24_000, "Initial fuel for a lit campfire when the system first sees it.");
        // Its minimum is 1, unlike the fuel amounts defined through duration(), which allow 0. The
        // upper bound of 1,728,000 matches the one used in duration().
        MAX_BURN_TIME_TICKS = integer(b, "max_burn_time_ticks", 24_000, 1, 1_728_000, "Maximum fuel an affected campfire can store.");
        // Every fuel amount uses duration(), so it ranges over 0..1,728,000. Going by the option
        // texts, 0 turns that fuel type off.
        STICK_BURN_TICKS = duration(b, "stick_burn_ticks", 1_200, "Fuel added by one stick. Zero disables this fuel.");
        PLANK_BURN_TICKS = duration(b, "plank_burn_ticks", 3_000, "Fuel added by one item in minecraft:planks. Zero disables this fuel.");
        LOG_BURN_TICKS = duration(b, "log_burn_ticks", 6_000, "Fuel added by one item in minecraft:logs, including stems. Zero disables this fuel.");
        COAL_BURN_TICKS = duration(b, "coal_burn_ticks", 12_000, "Fuel added by one coal. Zero disables this fuel.");
        CHARCOAL_BURN_TICKS = duration(b, "charcoal_burn_ticks", 12_000, "Fuel added by one charcoal. Zero disables this fuel.");
        COAL_BLOCK_BURN_TICKS = duration(b, "coal_block_burn_ticks", 24_000, "Fuel added by one coal block. Zero disables this fuel.");
        REQUIRE_FUEL_TO_RELIGHT = bool(b, "require_fuel_to_relight", true,
                "Require stored fuel or infinite support before an affected campfire can be relit.");
        SHOW_FUEL_FEEDBACK = bool(b, "show_fuel_feedback", true,
                "Show action-bar feedback when adding, checking, or requiring campfire fuel.");
        ENABLE_INFINITE_CAMPFIRE_SUPPORT = bool(b, "enable_infinite_campfire_support", true,
                "Allow configured heat sources to make affected campfires burn endlessly.");
        INFINITE_IF_ABOVE_NETHERRACK = bool(b, "infinite_if_above_netherrack", true,
                "Make affected campfires directly above netherrack burn endlessly.");
        INFINITE_IF_ABOVE_MAGMA_BLOCK = bool(b, "infinite_if_above_magma_block", true,
                "Make affected campfires directly above a magma block burn endlessly.");
        SOUL_CAMPFIRES_ARE_INFINITE = bool(b, "soul_campfires_are_infinite", true,
                "Make affected soul campfires the natural permanent campfire option. Disable this to make them consume fuel normally.");
        // The defaults are 25 and 10. Both are percentages of the stored fuel measured against the
        // maximum, per the option texts.
        LOW_FUEL_THRESHOLD_PERCENT = integer(b, "low_fuel_threshold_percent", 25, 0, 100,
                "Fuel percentage at or below which status feedback reports low fuel.");
        CRITICAL_FUEL_THRESHOLD_PERCENT = integer(b, "critical_fuel_threshold_percent", 10, 0, 100,
                "Fuel percentage at or below which status feedback reports critical fuel.");
        b.pop();

        section(b, "cooking", "Controls cooking quality for supported vanilla campfire recipes.");
        ENABLE_CAMPFIRE_OVERCOOKING = bool(b, "enable_campfire_overcooking", true,
                "Keep supported cooked food on campfires so it can become burnt and eventually charred.");
        // READY_GRACE_TICKS and BURNT_STAGE_TICKS require at least 20 ticks, while the effect
        // durations below allow 0.
        READY_GRACE_TICKS = integer(b, "ready_grace_ticks", 1_200, 20, 72_000,
                "Time supported cooked food remains ready before becoming burnt.");
        BURNT_STAGE_TICKS = integer(b, "burnt_stage_ticks", 2_400, 20, 72_000,
                "Time burnt food remains before becoming charred remains.");
        ENABLE_CHARRED_STAGE = bool(b, "enable_charred_stage", true,
                "Allow burnt food to become charred remains. When disabled, burnt food remains until retrieved.");
        PAUSE_COOKING_WHEN_UNLIT = bool(b, "pause_cooking_when_unlit", true,
                "Pause supported raw cooking and quality timers while a campfire is unlit.");
        BURNT_FOOD_NAUSEA_DURATION_TICKS = integer(b, "burnt_food_nausea_duration_ticks", 160, 0, 72_000,
                "Minimum nausea duration after eating burnt food. Zero disables nausea.");
        BURNT_FOOD_NAUSEA_MAX_DURATION_TICKS = integer(b, "burnt_food_nausea_max_duration_ticks", 600, 0, 72_000,
                "Maximum nausea duration after eating burnt food. Values below the minimum use the minimum.");
        BURNT_FOOD_HUNGER_DURATION_TICKS = integer(b, "burnt_food_hunger_duration_ticks", 300, 0, 72_000,
                "Minimum hunger duration after eating burnt food. Zero disables hunger.");
        BURNT_FOOD_HUNGER_MAX_DURATION_TICKS = integer(b, "burnt_food_hunger_max_duration_ticks", 1_200, 0, 72_000,
                "Maximum hunger duration after eating burnt food. Values below the minimum use the minimum.");
        ENABLE_BURNT_FOOD_POISON = bool(b, "enable_burnt_food_poison", true,
                "Allow burnt food to sometimes cause poison.");
        // The chance is stored as a whole percentage from 0 to 100, with a default of 35.
        BURNT_FOOD_POISON_CHANCE_PERCENT = integer(b, "burnt_food_poison_chance_percent", 35, 0, 100,
                "Chance that eating burnt food causes poison.");
        BURNT_FOOD_POISON_MIN_DURATION_TICKS = integer(b, "burnt_food_poison_min_duration_ticks", 100, 0, 72_000,
                "Minimum poison duration after eating burnt food. Zero disables poison.");
        BURNT_FOOD_POISON_MAX_DURATION_TICKS = integer(b, "burnt_food_poison_max_duration_ticks", 400, 0, 72_000,
                "Maximum poison duration after eating burnt food. Values below the minimum use the minimum.");
        // Closes "cooking", then the enclosing "campfires" section.
        b.pop();
        b.pop();

        section(b, "forgotten_places", "Controls Forgotten Places processing in newly generated chunks only.");
        ENABLE_FORGOTTEN_PLACES_GENERATION = bool(b, "enable_forgotten_places_generation", true,
                "Enable all Forgotten Places generation in newly generated chunks.");
        ENABLE_EXISTING_TORCH_REPLACEMENT = bool(b, "enable_existing_torch_replacement", true,
                "Replace existing vanilla torches inside enabled structures in newly generated chunks.");
        ENABLE_ADDITIVE_ATMOSPHERIC_PLACEMENTS = bool(b, "enable_additive_atmospheric_placements", true,
                "Add naturally supported atmospheric torches inside enabled structures in newly generated chunks.");
        b.pop();

        section(b, "structure_toggles", "Select which currently supported structures Forgotten Places may affect in newly generated chunks.");
        ENABLE_ANCIENT_CITIES = bool(b, "enable_ancient_cities", true, "Affect ancient cities.");
        ENABLE_TRAIL_RUINS = bool(b, "enable_trail_ruins", true, "Affect trail ruins.");
        ENABLE_RUINED_PORTALS = bool(b, "enable_ruined_portals", true, "Affect all supported ruined portal variants.");
        ENABLE_MINESHAFTS = bool(b, "enable_mineshafts", true, "Affect normal and mesa mineshafts.");
        ENABLE_STRONGHOLDS = bool(b, "enable_strongholds", true, "Affect strongholds.");
        ENABLE_DESERT_PYRAMIDS = bool(b, "enable_desert_pyramids", true, "Affect desert pyramids.");
        ENABLE_JUNGLE_TEMPLES = bool(b, "enable_jungle_temples", true, "Affect jungle temples.");
        ENABLE_WOODLAND_MANSIONS = bool(b, "enable_woodland_mansions", true, "Affect woodland mansions.");
        ENABLE_PILLAGER_OUTPOSTS = bool(b, "enable_pillager_outposts", true, "Affect pillager outposts.");
        ENABLE_NETHER_FORTRESSES = bool(b, "enable_nether_fortresses", true, "Affect Nether fortresses.");
        ENABLE_BASTION_REMNANTS = bool(b, "enable_bastion_remnants", true, "Affect bastion remnants.");
        b.pop();

        // Each group of three weights is relative, as the text in weight() says. For example, the
        // default forgotten group of 60/30/10 sums to 100, so extinguished gets 60 of every 100
        // picks; 120/60/20 keeps the same ratio.
        section(b, "generation_weights", "Relative state-selection weights. If all three values in a group are zero, 0.3.0 defaults are used.");
        ANCIENT_EXTINGUISHED_WEIGHT = weight(b, "ancient_extinguished_weight", 80);
        ANCIENT_DORMANT_WEIGHT = weight(b, "ancient_dormant_weight", 20);
        ANCIENT_LIT_WEIGHT = weight(b, "ancient_lit_weight", 0);
        FORGOTTEN_EXTINGUISHED_WEIGHT = weight(b, "forgotten_extinguished_weight", 60);
        FORGOTTEN_DORMANT_WEIGHT = weight(b, "forgotten_dormant_weight", 30);
        FORGOTTEN_LIT_WEIGHT = weight(b, "forgotten_lit_weight", 10);
        NEGLECTED_EXTINGUISHED_WEIGHT = weight(b, "neglected_extinguished_weight", 10);
        NEGLECTED_DORMANT_WEIGHT = weight(b, "neglected_dormant_weight", 10);
        NEGLECTED_LIT_WEIGHT = weight(b, "neglected_lit_weight", 80);
        b.pop();

        // Defaults are 8 per chunk, 3 per piece and 96 samples for the ancient and forgotten
        // categories, and 3, 1 and 32 for neglected.
        section(b, "generation_density", "Placement limits for additive atmospheric torches in newly generated chunks.");
        ANCIENT_MAX_ADDED_PER_CHUNK = integer(b, "ancient_max_added_per_chunk", 8, 0, 32, "Maximum added torches per ancient-category chunk.");
        ANCIENT_MAX_ADDED_PER_PIECE = integer(b, "ancient_max_added_per_piece", 3, 0, 16, "Maximum added torches per ancient-category structure piece.");
        ANCIENT_SAMPLES_PER_PIECE = integer(b, "ancient_samples_per_piece", 96, 0, 256, "Candidate positions sampled per ancient-category structure piece.");
        FORGOTTEN_MAX_ADDED_PER_CHUNK = integer(b, "forgotten_max_added_per_chunk", 8, 0, 32, "Maximum added torches per forgotten-category chunk.");
        FORGOTTEN_MAX_ADDED_PER_PIECE = integer(b, "forgotten_max_added_per_piece", 3, 0, 16, "Maximum added torches per forgotten-category structure piece.");
        FORGOTTEN_SAMPLES_PER_PIECE = integer(b, "forgotten_samples_per_piece", 96, 0, 256, "Candidate positions sampled per forgotten-category structure piece.");
        NEGLECTED_MAX_ADDED_PER_CHUNK = integer(b, "neglected_max_added_per_chunk", 3, 0, 32, "Maximum added torches per neglected-category chunk.");
        NEGLECTED_MAX_ADDED_PER_PIECE = integer(b, "neglected_max_added_per_piece", 1, 0, 16, "Maximum added torches per neglected-category structure piece.");
        NEGLECTED_SAMPLES_PER_PIECE = integer(b, "neglected_samples_per_piece", 32, 0, 256, "Candidate positions sampled per neglected-category structure piece.");
        // Unlike the density counts, spacing cannot go below 2. Its range is 2..16 blocks with a
        // default of 5.
        MINIMUM_SPACING_BLOCKS = integer(b, "minimum_spacing_blocks", 5, 2, 16, "Minimum distance between atmospheric placements and other torches.");
        b.pop();

        section(b, "advanced", "Diagnostic settings for troubleshooting generation.");
        ENABLE_GENERATION_DEBUG_LOGS = bool(b, "enable_generation_debug_logs", false,
                "Log one concise Forgotten Places summary for each affected newly generated chunk.");
        b.pop();

        // Called once, after the final pop, so every value defined above is part of this spec and
        // the builder is back at its root path.
        SPEC = b.build();
    }

    /**
     * Private and empty because the class holds only static handles and helpers and is never meant
     * to be instantiated.
     */
    private ForgottenFlamesConfig() {
    }

    /**
     * Returns the shared INSTANCE held by NeoForgeForgottenFlamesConfigView. It creates no new
     * object on each call.
     */
    public static ForgottenFlamesConfigView view() {
        return NeoForgeForgottenFlamesConfigView.INSTANCE;
    }

    /**
     * Reads both values on every call, so it reflects the current config. With min 70 and max 100
     * it returns 100. With min 90 and max 60 it returns 90, so callers always get an upper bound
     * that is at least the minimum.
     */
    public static int effectiveMaximumStageDuration() {
        int minimum = MIN_STAGE_DURATION_TICKS.get();
        return Math.max(minimum, MAX_STAGE_DURATION_TICKS.get());
    }

    /**
     * Adds the comment and translation key, then pushes the section name onto the builder path. It
     * never pops, so the caller must close the section with b.pop().
     */
    private static void section(ModConfigSpec.Builder builder, String name, String comment) {
        builder.comment(comment).translation(key(name)).push(name);
    }

    /**
     * Defines a boolean at the builder's current path, whichever section was last pushed, with the
     * given default, comment and translation key.
     */
    private static ModConfigSpec.BooleanValue bool(
            ModConfigSpec.Builder builder,
            String name,
            boolean defaultValue,
            String comment) {
        return builder.comment(comment).translation(key(name)).define(name, defaultValue);
    }

    /**
     * Defines an integer at the current path, checked against the inclusive range
     * minimum..maximum. Both bool() and this method set the comment and translation before the
     * define call, because the builder applies them to the next entry it defines.
     */
    private static ModConfigSpec.IntValue integer(
            ModConfigSpec.Builder builder,
            String name,
            int defaultValue,
            int minimum,
            int maximum,
            String comment) {
        return builder.comment(comment).translation(key(name)).defineInRange(name, defaultValue, minimum, maximum);
    }

    /**
     * Gives every weight the same 0..1000 range and the same comment text, so the nine weights
     * differ only in name and default.
     */
    private static ModConfigSpec.IntValue weight(ModConfigSpec.Builder builder, String name, int defaultValue) {
        return integer(builder, name, defaultValue, 0, 1000, "Relative selection weight; this is not a strict percentage.");
    }

    /**
     * Shorthand for the fuel amounts: the range is 0..1,728,000 and the caller supplies the
     * comment. The lower bound of 0 is what lets a fuel type be turned off.
     */
    private static ModConfigSpec.IntValue duration(
            ModConfigSpec.Builder builder,
            String name,
            int defaultValue,
            String comment) {
        return integer(builder, name, defaultValue, 0, 1_728_000, comment);
    }

    /**
     * Builds the key from the bare name, without the section path. For example, key("fuel") gives
     * "forgottenflames.configuration.fuel", so section and option names must stay unique across
     * the whole spec to avoid sharing a key.
     */
    private static String key(String name) {
        return "forgottenflames.configuration." + name;
    }
}
