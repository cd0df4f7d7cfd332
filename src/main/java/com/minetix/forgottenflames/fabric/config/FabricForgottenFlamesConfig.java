/*
 * Loads a per-world server settings file of on/off flags and bounded integers and serves each
 * setting through a typed getter for the shared config view. Two static tables hold the defaults
 * and the integer ranges. load reads the JSON under the world folder and takes each known key when
 * its type matches, clamping integers into range and using the default otherwise. It then
 * publishes the result as one immutable map and writes that normalized set back to disk. Until
 * load runs, every getter returns its default.
 */
package com.minetix.forgottenflames.fabric.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricForgottenFlamesConfig implements ForgottenFlamesConfigView {
    /**
     * Resolved against the world root passed to load, so each world keeps its own copy inside a
     * serverconfig subfolder.
     */
    public static final String RELATIVE_PATH = "serverconfig/forgottenflames-server.json";

    private static final Logger LOGGER = LoggerFactory.getLogger("Forgotten Flames Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * These two tables must stay declared above INSTANCE. Static fields initialize in order, and
     * building INSTANCE calls defaultValues, which reads both tables; if they came later, it would
     * see null and class initialization would fail.
     */
    private static final Map<String, Boolean> BOOLEAN_DEFAULTS = booleanDefaults();
    /**
     * Every key in either table becomes a setting, a file entry and a map entry. A key used by a
     * getter but missing here makes that getter throw.
     */
    private static final Map<String, IntSpec> INTEGER_SPECS = integerSpecs();

    public static final FabricForgottenFlamesConfig INSTANCE = new FabricForgottenFlamesConfig();

    /**
     * Each load replaces the whole map rather than changing entries in place. Thanks to volatile,
     * a reader on another thread sees either the old map or the new one in full, never a mix of
     * the two.
     */
    private volatile Map<String, Object> values = defaultValues();

    private FabricForgottenFlamesConfig() {
    }

    /**
     * Synchronized so that two reloads cannot interleave their reads and their writes of the same
     * file. Getters take no lock and keep serving the previous map until the assignment below.
     */
    public synchronized void load(Path worldRoot) {
        Path configPath = worldRoot.resolve(RELATIVE_PATH);
        JsonObject source = read(configPath);
        LinkedHashMap<String, Object> loaded = new LinkedHashMap<>();
        // Only keys from the tables are copied, so unknown keys in the file are dropped. Missing
        // keys or keys of the wrong type take the default, so the result always has exactly one
        // entry per known setting.
        BOOLEAN_DEFAULTS.forEach((key, defaultValue) -> loaded.put(key, readBoolean(source, key, defaultValue)));
        INTEGER_SPECS.forEach((key, spec) -> loaded.put(key, readInteger(source, key, spec)));
        // The new values are published before the file is written. A failed write is only logged,
        // and the loaded settings still apply for this session.
        this.values = Map.copyOf(loaded);
        // Writing back fills in missing keys and stores clamped values. For example,
        // "low_fuel_threshold_percent": 150 is saved as 100. Unknown keys disappear from the file,
        // and a file that could not be parsed is replaced with defaults.
        write(configPath, loaded);
    }

    /**
     * Never throws and never returns null. A missing file, an unreadable or malformed file, or a
     * top-level value that is not an object all yield an empty object, which load turns into all
     * defaults.
     */
    private static JsonObject read(Path path) {
        if (!Files.exists(path)) {
            return new JsonObject();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (root.isJsonObject()) {
                return root.getAsJsonObject();
            }
            // Reached when the document parses but is, for example, an array; execution then falls
            // through to the empty-object return below.
            LOGGER.warn("Ignoring non-object Fabric config at {}", path);
        } catch (Exception exception) {
            LOGGER.warn("Could not read Fabric config at {}; defaults will be used", path, exception);
        }
        return new JsonObject();
    }

    /**
     * Only a real JSON boolean is accepted. The string "true", the number 1, null or an object all
     * give the default, so enable_smoldering: "false" still reads as true.
     */
    private static boolean readBoolean(JsonObject source, String key, boolean defaultValue) {
        JsonElement element = source.get(key);
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()
                ? element.getAsBoolean()
                : defaultValue;
    }

    /**
     * A value that is not a JSON number, such as "70" written as a string, falls back to the
     * default instead of being parsed.
     */
    private static int readInteger(JsonObject source, String key, IntSpec spec) {
        JsonElement element = source.get(key);
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            return spec.defaultValue();
        }
        try {
            // Reading as long before clamping means values beyond int range are pulled to the
            // bound instead of wrapping. For min_stage_duration_ticks (range 1..1200), 5000
            // becomes 1200 and -3 becomes 1. Math.clamp throws if minimum exceeds maximum, so
            // every IntSpec must keep minimum <= maximum.
            return Math.clamp(element.getAsLong(), spec.minimum(), spec.maximum());
        } catch (RuntimeException exception) {
            return spec.defaultValue();
        }
    }

    /**
     * Only Boolean and Integer values are written, which are the only two types load produces. Any
     * other value type would be skipped silently.
     */
    private static void write(Path path, Map<String, Object> loaded) {
        JsonObject output = new JsonObject();
        loaded.forEach((key, value) -> {
            if (value instanceof Boolean booleanValue) {
                output.addProperty(key, booleanValue);
            } else if (value instanceof Integer integerValue) {
                output.addProperty(key, integerValue);
            }
        });
        // The temporary file sits next to the target, for example forgottenflames-server.json.tmp.
        // Keeping it on the same directory and file system is what allows the move below to be a
        // rename.
        Path temporary = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            // Creates the serverconfig folder on first run. It does nothing when the folder
            // already exists.
            Files.createDirectories(path.getParent());
            // The writer is closed before the move, so the temporary file is complete and flushed
            // when it replaces the target.
            try (Writer writer = Files.newBufferedWriter(temporary)) {
                GSON.toJson(output, writer);
            }
            // Prefer an atomic replace; fall back to a plain move where the file system lacks support.
            try {
                // With an atomic move, a crash during saving leaves either the old file or the new
                // one, never a half-written file.
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            LOGGER.error("Could not write Fabric config at {}", path, exception);
        }
    }

    /**
     * The cast unboxes the stored Boolean. A key absent from the map gives null and throws
     * NullPointerException here, so each getter's key must appear in BOOLEAN_DEFAULTS. Map.copyOf
     * rejects null values, so a key that is present always unboxes.
     */
    private boolean bool(String key) {
        return (Boolean) this.values.get(key);
    }

    /**
     * Same rule as bool: the key must be in INTEGER_SPECS. The stored value is already clamped, so
     * callers always get a number inside its declared range.
     */
    private int integer(String key) {
        return (Integer) this.values.get(key);
    }

    /**
     * Builds the value set used before the first load, with the same keys and types that load
     * produces, so getters work from class initialization on.
     */
    private static Map<String, Object> defaultValues() {
        LinkedHashMap<String, Object> defaults = new LinkedHashMap<>();
        BOOLEAN_DEFAULTS.forEach(defaults::put);
        INTEGER_SPECS.forEach((key, spec) -> defaults.put(key, spec.defaultValue()));
        // Map.copyOf yields an unmodifiable map whose iteration order is not tied to the order of
        // the put calls. The key order in the written file follows these maps, not the listing
        // here.
        return Map.copyOf(defaults);
    }

    /**
     * Flag defaults. Only require_shift_to_extinguish and enable_generation_debug_logs start off;
     * all the others start on.
     */
    private static Map<String, Boolean> booleanDefaults() {
        LinkedHashMap<String, Boolean> values = new LinkedHashMap<>();
        values.put("enable_torch_extinguishing", true);
        values.put("enable_lantern_extinguishing", true);
        values.put("enable_empty_hand_extinguish", true);
        values.put("require_shift_to_extinguish", false);
        values.put("enable_flint_and_steel_relight", true);
        values.put("enable_fire_charge_relight", true);
        values.put("allow_redstone_torch_extinguishing", true);
        values.put("enable_smoldering", true);
        values.put("enable_campfire_fuel_system", true);
        values.put("affect_normal_campfires", true);
        values.put("affect_soul_campfires", true);
        values.put("require_fuel_to_relight", true);
        values.put("show_fuel_feedback", true);
        values.put("enable_infinite_campfire_support", true);
        values.put("infinite_if_above_netherrack", true);
        values.put("infinite_if_above_magma_block", true);
        values.put("soul_campfires_are_infinite", true);
        values.put("enable_campfire_overcooking", true);
        values.put("enable_charred_stage", true);
        values.put("pause_cooking_when_unlit", true);
        values.put("enable_burnt_food_poison", true);
        values.put("enable_forgotten_places_generation", true);
        values.put("enable_existing_torch_replacement", true);
        values.put("enable_additive_atmospheric_placements", true);
        values.put("enable_ancient_cities", true);
        values.put("enable_trail_ruins", true);
        values.put("enable_ruined_portals", true);
        values.put("enable_mineshafts", true);
        values.put("enable_strongholds", true);
        values.put("enable_desert_pyramids", true);
        values.put("enable_jungle_temples", true);
        values.put("enable_woodland_mansions", true);
        values.put("enable_pillager_outposts", true);
        values.put("enable_nether_fortresses", true);
        values.put("enable_bastion_remnants", true);
        values.put("enable_generation_debug_logs", false);
        return Map.copyOf(values);
    }

    /**
     * Each entry gives the default, the minimum and the maximum, in that order. Ranges are
     * inclusive, and every default listed lies within its own range, so an untouched file loads
     * unchanged.
     */
    private static Map<String, IntSpec> integerSpecs() {
        LinkedHashMap<String, IntSpec> values = new LinkedHashMap<>();
        values.put("min_stage_duration_ticks", new IntSpec(70, 1, 1_200));
        values.put("max_stage_duration_ticks", new IntSpec(100, 1, 1_200));
        // Default burn time may be 0 while max_burn_time_ticks must be at least 1. Both share an
        // upper bound of 1_728_000 ticks, and nothing here checks one against the other.
        values.put("default_burn_time_ticks", new IntSpec(24_000, 0, 1_728_000));
        values.put("max_burn_time_ticks", new IntSpec(24_000, 1, 1_728_000));
        values.put("stick_burn_ticks", new IntSpec(1_200, 0, 1_728_000));
        values.put("plank_burn_ticks", new IntSpec(3_000, 0, 1_728_000));
        values.put("log_burn_ticks", new IntSpec(6_000, 0, 1_728_000));
        values.put("coal_burn_ticks", new IntSpec(12_000, 0, 1_728_000));
        values.put("charcoal_burn_ticks", new IntSpec(12_000, 0, 1_728_000));
        values.put("coal_block_burn_ticks", new IntSpec(24_000, 0, 1_728_000));
        // The low and critical thresholds are percentages clamped to 0..100 independently. No rule
        // here keeps critical below low.
        values.put("low_fuel_threshold_percent", new IntSpec(25, 0, 100));
        values.put("critical_fuel_threshold_percent", new IntSpec(10, 0, 100));
        values.put("ready_grace_ticks", new IntSpec(1_200, 20, 72_000));
        values.put("burnt_stage_ticks", new IntSpec(2_400, 20, 72_000));
        values.put("burnt_food_nausea_duration_ticks", new IntSpec(160, 0, 72_000));
        // Each duration and its max partner are clamped separately, so a file can set a min above
        // its max and both values are kept as written.
        values.put("burnt_food_nausea_max_duration_ticks", new IntSpec(600, 0, 72_000));
        values.put("burnt_food_hunger_duration_ticks", new IntSpec(300, 0, 72_000));
        values.put("burnt_food_hunger_max_duration_ticks", new IntSpec(1_200, 0, 72_000));
        values.put("burnt_food_poison_chance_percent", new IntSpec(35, 0, 100));
        values.put("burnt_food_poison_min_duration_ticks", new IntSpec(100, 0, 72_000));
        values.put("burnt_food_poison_max_duration_ticks", new IntSpec(400, 0, 72_000));
        values.put("ancient_extinguished_weight", new IntSpec(80, 0, 1_000));
        values.put("ancient_dormant_weight", new IntSpec(20, 0, 1_000));
        values.put("ancient_lit_weight", new IntSpec(0, 0, 1_000));
        values.put("forgotten_extinguished_weight", new IntSpec(60, 0, 1_000));
        values.put("forgotten_dormant_weight", new IntSpec(30, 0, 1_000));
        values.put("forgotten_lit_weight", new IntSpec(10, 0, 1_000));
        values.put("neglected_extinguished_weight", new IntSpec(10, 0, 1_000));
        values.put("neglected_dormant_weight", new IntSpec(10, 0, 1_000));
        values.put("neglected_lit_weight", new IntSpec(80, 0, 1_000));
        values.put("ancient_max_added_per_chunk", new IntSpec(8, 0, 32));
        values.put("ancient_max_added_per_piece", new IntSpec(3, 0, 16));
        values.put("ancient_samples_per_piece", new IntSpec(96, 0, 256));
        values.put("forgotten_max_added_per_chunk", new IntSpec(8, 0, 32));
        values.put("forgotten_max_added_per_piece", new IntSpec(3, 0, 16));
        values.put("forgotten_samples_per_piece", new IntSpec(96, 0, 256));
        values.put("neglected_max_added_per_chunk", new IntSpec(3, 0, 32));
        values.put("neglected_max_added_per_piece", new IntSpec(1, 0, 16));
        values.put("neglected_samples_per_piece", new IntSpec(32, 0, 256));
        // Unlike the other spawning counts, spacing has a floor of 2, so even 0 or a negative
        // number in the file becomes 2.
        values.put("minimum_spacing_blocks", new IntSpec(5, 2, 16));
        return Map.copyOf(values);
    }

    /**
     * Each getter reads one key from the current map snapshot. Two getters called one after
     * another may straddle a reload and see values from different loads.
     */
    @Override public boolean enableTorchExtinguishing() { return this.bool("enable_torch_extinguishing"); }
    @Override public boolean enableLanternExtinguishing() { return this.bool("enable_lantern_extinguishing"); }
    @Override public boolean enableEmptyHandExtinguish() { return this.bool("enable_empty_hand_extinguish"); }
    @Override public boolean requireShiftToExtinguish() { return this.bool("require_shift_to_extinguish"); }
    @Override public boolean enableFlintAndSteelRelight() { return this.bool("enable_flint_and_steel_relight"); }
    @Override public boolean enableFireChargeRelight() { return this.bool("enable_fire_charge_relight"); }
    @Override public boolean allowRedstoneTorchExtinguishing() { return this.bool("allow_redstone_torch_extinguishing"); }
    @Override public boolean enableSmoldering() { return this.bool("enable_smoldering"); }
    /**
     * The min/max stage duration pair shares the range 1..1200, and each is clamped on its own.
     */
    @Override public int minStageDurationTicks() { return this.integer("min_stage_duration_ticks"); }
    @Override public int maxStageDurationTicks() { return this.integer("max_stage_duration_ticks"); }
    @Override public boolean enableCampfireFuelSystem() { return this.bool("enable_campfire_fuel_system"); }
    @Override public boolean affectNormalCampfires() { return this.bool("affect_normal_campfires"); }
    @Override public boolean affectSoulCampfires() { return this.bool("affect_soul_campfires"); }
    /**
     * All burn-time getters return ticks, already clamped to their ranges at load.
     */
    @Override public int defaultBurnTimeTicks() { return this.integer("default_burn_time_ticks"); }
    @Override public int maxBurnTimeTicks() { return this.integer("max_burn_time_ticks"); }
    @Override public int stickBurnTicks() { return this.integer("stick_burn_ticks"); }
    @Override public int plankBurnTicks() { return this.integer("plank_burn_ticks"); }
    @Override public int logBurnTicks() { return this.integer("log_burn_ticks"); }
    @Override public int coalBurnTicks() { return this.integer("coal_burn_ticks"); }
    @Override public int charcoalBurnTicks() { return this.integer("charcoal_burn_ticks"); }
    @Override public int coalBlockBurnTicks() { return this.integer("coal_block_burn_ticks"); }
    @Override public boolean requireFuelToRelight() { return this.bool("require_fuel_to_relight"); }
    @Override public boolean showFuelFeedback() { return this.bool("show_fuel_feedback"); }
    @Override public boolean enableInfiniteCampfireSupport() { return this.bool("enable_infinite_campfire_support"); }
    @Override public boolean infiniteIfAboveNetherrack() { return this.bool("infinite_if_above_netherrack"); }
    @Override public boolean infiniteIfAboveMagmaBlock() { return this.bool("infinite_if_above_magma_block"); }
    @Override public boolean soulCampfiresAreInfinite() { return this.bool("soul_campfires_are_infinite"); }
    /**
     * Returned as whole percentages from 0 to 100, as stored.
     */
    @Override public int lowFuelThresholdPercent() { return this.integer("low_fuel_threshold_percent"); }
    @Override public int criticalFuelThresholdPercent() { return this.integer("critical_fuel_threshold_percent"); }
    @Override public boolean enableCampfireOvercooking() { return this.bool("enable_campfire_overcooking"); }
    @Override public int readyGraceTicks() { return this.integer("ready_grace_ticks"); }
    @Override public int burntStageTicks() { return this.integer("burnt_stage_ticks"); }
    @Override public boolean enableCharredStage() { return this.bool("enable_charred_stage"); }
    @Override public boolean pauseCookingWhenUnlit() { return this.bool("pause_cooking_when_unlit"); }
    @Override public int burntFoodNauseaDurationTicks() { return this.integer("burnt_food_nausea_duration_ticks"); }
    @Override public int burntFoodNauseaMaxDurationTicks() { return this.integer("burnt_food_nausea_max_duration_ticks"); }
    @Override public int burntFoodHungerDurationTicks() { return this.integer("burnt_food_hunger_duration_ticks"); }
    @Override public int burntFoodHungerMaxDurationTicks() { return this.integer("burnt_food_hunger_max_duration_ticks"); }
    @Override public boolean enableBurntFoodPoison() { return this.bool("enable_burnt_food_poison"); }
    @Override public int burntFoodPoisonChancePercent() { return this.integer("burnt_food_poison_chance_percent"); }
    @Override public int burntFoodPoisonMinDurationTicks() { return this.integer("burnt_food_poison_min_duration_ticks"); }
    @Override public int burntFoodPoisonMaxDurationTicks() { return this.integer("burnt_food_poison_max_duration_ticks"); }
    @Override public boolean enableForgottenPlacesGeneration() { return this.bool("enable_forgotten_places_generation"); }
    @Override public boolean enableExistingTorchReplacement() { return this.bool("enable_existing_torch_replacement"); }
    @Override public boolean enableAdditiveAtmosphericPlacements() { return this.bool("enable_additive_atmospheric_placements"); }
    @Override public boolean enableAncientCities() { return this.bool("enable_ancient_cities"); }
    @Override public boolean enableTrailRuins() { return this.bool("enable_trail_ruins"); }
    @Override public boolean enableRuinedPortals() { return this.bool("enable_ruined_portals"); }
    @Override public boolean enableMineshafts() { return this.bool("enable_mineshafts"); }
    @Override public boolean enableStrongholds() { return this.bool("enable_strongholds"); }
    @Override public boolean enableDesertPyramids() { return this.bool("enable_desert_pyramids"); }
    @Override public boolean enableJungleTemples() { return this.bool("enable_jungle_temples"); }
    @Override public boolean enableWoodlandMansions() { return this.bool("enable_woodland_mansions"); }
    @Override public boolean enablePillagerOutposts() { return this.bool("enable_pillager_outposts"); }
    @Override public boolean enableNetherFortresses() { return this.bool("enable_nether_fortresses"); }
    @Override public boolean enableBastionRemnants() { return this.bool("enable_bastion_remnants"); }
    /**
     * The weight getters return raw integers from 0 to 1000, with no normalization, so their sum
     * within a group may be anything, including zero.
     */
    @Override public int ancientExtinguishedWeight() { return this.integer("ancient_extinguished_weight"); }
    @Override public int ancientDormantWeight() { return this.integer("ancient_dormant_weight"); }
    @Override public int ancientLitWeight() { return this.integer("ancient_lit_weight"); }
    @Override public int forgottenExtinguishedWeight() { return this.integer("forgotten_extinguished_weight"); }
    @Override public int forgottenDormantWeight() { return this.integer("forgotten_dormant_weight"); }
    @Override public int forgottenLitWeight() { return this.integer("forgotten_lit_weight"); }
    @Override public int neglectedExtinguishedWeight() { return this.integer("neglected_extinguished_weight"); }
    @Override public int neglectedDormantWeight() { return this.integer("neglected_dormant_weight"); }
    @Override public int neglectedLitWeight() { return this.integer("neglected_lit_weight"); }
    /**
     * Per-chunk, per-piece and sample counts come back exactly as clamped at load, with no scaling
     * applied here.
     */
    @Override public int ancientMaxAddedPerChunk() { return this.integer("ancient_max_added_per_chunk"); }
    @Override public int ancientMaxAddedPerPiece() { return this.integer("ancient_max_added_per_piece"); }
    @Override public int ancientSamplesPerPiece() { return this.integer("ancient_samples_per_piece"); }
    @Override public int forgottenMaxAddedPerChunk() { return this.integer("forgotten_max_added_per_chunk"); }
    @Override public int forgottenMaxAddedPerPiece() { return this.integer("forgotten_max_added_per_piece"); }
    @Override public int forgottenSamplesPerPiece() { return this.integer("forgotten_samples_per_piece"); }
    @Override public int neglectedMaxAddedPerChunk() { return this.integer("neglected_max_added_per_chunk"); }
    @Override public int neglectedMaxAddedPerPiece() { return this.integer("neglected_max_added_per_piece"); }
    @Override public int neglectedSamplesPerPiece() { return this.integer("neglected_samples_per_piece"); }
    @Override public int minimumSpacingBlocks() { return this.integer("minimum_spacing_blocks"); }
    /**
     * Defaults to false, like require_shift_to_extinguish. These are the only two flags that start
     * off.
     */
    @Override public boolean enableGenerationDebugLogs() { return this.bool("enable_generation_debug_logs"); }

    /**
     * Plain holder for one integer setting. It does not check that the default lies within
     * minimum..maximum, and clamping in readInteger depends on minimum <= maximum.
     */
    private record IntSpec(int defaultValue, int minimum, int maximum) {
    }
}
