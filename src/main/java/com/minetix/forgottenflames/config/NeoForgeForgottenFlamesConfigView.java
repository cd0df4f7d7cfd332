/*
 * Supplies the settings view by reading each value from the matching static entry of
 * ForgottenFlamesConfig through its get method. Nothing is stored or cached here, so each getter
 * does a fresh read and returns whatever that entry gives at the moment of the call.
 * effectiveMaximumStageDuration is inherited unchanged and is built from the two stage getters
 * below. One shared instance is exposed to the package, and the private constructor keeps it the
 * only one.
 */
package com.minetix.forgottenflames.config;

/**
 * Package-private and final, so code outside this package reaches the values through the interface
 * type, and no subclass can change which entry a getter reads.
 */
final class NeoForgeForgottenFlamesConfigView implements ForgottenFlamesConfigView {
    /**
     * The class has no fields of its own, so sharing this single instance between callers adds no
     * state.
     */
    static final NeoForgeForgottenFlamesConfigView INSTANCE = new NeoForgeForgottenFlamesConfigView();

    private NeoForgeForgottenFlamesConfigView() {
    }

    /**
     * Each override below has the same shape: one read of one entry, with no clamping, defaulting
     * or cross-checks. Any range limit on a value must come from the entry itself or from the
     * caller.
     */
    @Override
    public boolean enableTorchExtinguishing() {
        return ForgottenFlamesConfig.ENABLE_TORCH_EXTINGUISHING.get();
    }

    @Override
    public boolean enableLanternExtinguishing() {
        return ForgottenFlamesConfig.ENABLE_LANTERN_EXTINGUISHING.get();
    }

    @Override
    public boolean enableEmptyHandExtinguish() {
        return ForgottenFlamesConfig.ENABLE_EMPTY_HAND_EXTINGUISH.get();
    }

    @Override
    public boolean requireShiftToExtinguish() {
        return ForgottenFlamesConfig.REQUIRE_SHIFT_TO_EXTINGUISH.get();
    }

    @Override
    public boolean enableFlintAndSteelRelight() {
        return ForgottenFlamesConfig.ENABLE_FLINT_AND_STEEL_RELIGHT.get();
    }

    @Override
    public boolean enableFireChargeRelight() {
        return ForgottenFlamesConfig.ENABLE_FIRE_CHARGE_RELIGHT.get();
    }

    @Override
    public boolean allowRedstoneTorchExtinguishing() {
        return ForgottenFlamesConfig.ALLOW_REDSTONE_TORCH_EXTINGUISHING.get();
    }

    @Override
    public boolean enableSmoldering() {
        return ForgottenFlamesConfig.ENABLE_SMOLDERING.get();
    }

    @Override
    public int minStageDurationTicks() {
        return ForgottenFlamesConfig.MIN_STAGE_DURATION_TICKS.get();
    }

    @Override
    public int maxStageDurationTicks() {
        return ForgottenFlamesConfig.MAX_STAGE_DURATION_TICKS.get();
    }

    @Override
    public boolean enableCampfireFuelSystem() {
        return ForgottenFlamesConfig.ENABLE_CAMPFIRE_FUEL_SYSTEM.get();
    }

    @Override
    public boolean affectNormalCampfires() {
        return ForgottenFlamesConfig.AFFECT_NORMAL_CAMPFIRES.get();
    }

    @Override
    public boolean affectSoulCampfires() {
        return ForgottenFlamesConfig.AFFECT_SOUL_CAMPFIRES.get();
    }

    @Override
    public int defaultBurnTimeTicks() {
        return ForgottenFlamesConfig.DEFAULT_BURN_TIME_TICKS.get();
    }

    @Override
    public int maxBurnTimeTicks() {
        return ForgottenFlamesConfig.MAX_BURN_TIME_TICKS.get();
    }

    @Override
    public int stickBurnTicks() {
        return ForgottenFlamesConfig.STICK_BURN_TICKS.get();
    }

    @Override
    public int plankBurnTicks() {
        return ForgottenFlamesConfig.PLANK_BURN_TICKS.get();
    }

    @Override
    public int logBurnTicks() {
        return ForgottenFlamesConfig.LOG_BURN_TICKS.get();
    }

    @Override
    public int coalBurnTicks() {
        return ForgottenFlamesConfig.COAL_BURN_TICKS.get();
    }

    @Override
    public int charcoalBurnTicks() {
        return ForgottenFlamesConfig.CHARCOAL_BURN_TICKS.get();
    }

    @Override
    public int coalBlockBurnTicks() {
        return ForgottenFlamesConfig.COAL_BLOCK_BURN_TICKS.get();
    }

    @Override
    public boolean requireFuelToRelight() {
        return ForgottenFlamesConfig.REQUIRE_FUEL_TO_RELIGHT.get();
    }

    @Override
    public boolean showFuelFeedback() {
        return ForgottenFlamesConfig.SHOW_FUEL_FEEDBACK.get();
    }

    @Override
    public boolean enableInfiniteCampfireSupport() {
        return ForgottenFlamesConfig.ENABLE_INFINITE_CAMPFIRE_SUPPORT.get();
    }

    @Override
    public boolean infiniteIfAboveNetherrack() {
        return ForgottenFlamesConfig.INFINITE_IF_ABOVE_NETHERRACK.get();
    }

    @Override
    public boolean infiniteIfAboveMagmaBlock() {
        return ForgottenFlamesConfig.INFINITE_IF_ABOVE_MAGMA_BLOCK.get();
    }

    @Override
    public boolean soulCampfiresAreInfinite() {
        return ForgottenFlamesConfig.SOUL_CAMPFIRES_ARE_INFINITE.get();
    }

    @Override
    public int lowFuelThresholdPercent() {
        return ForgottenFlamesConfig.LOW_FUEL_THRESHOLD_PERCENT.get();
    }

    @Override
    public int criticalFuelThresholdPercent() {
        return ForgottenFlamesConfig.CRITICAL_FUEL_THRESHOLD_PERCENT.get();
    }

    @Override
    public boolean enableCampfireOvercooking() {
        return ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get();
    }

    @Override
    public int readyGraceTicks() {
        return ForgottenFlamesConfig.READY_GRACE_TICKS.get();
    }

    @Override
    public int burntStageTicks() {
        return ForgottenFlamesConfig.BURNT_STAGE_TICKS.get();
    }

    @Override
    public boolean enableCharredStage() {
        return ForgottenFlamesConfig.ENABLE_CHARRED_STAGE.get();
    }

    @Override
    public boolean pauseCookingWhenUnlit() {
        return ForgottenFlamesConfig.PAUSE_COOKING_WHEN_UNLIT.get();
    }

    @Override
    public int burntFoodNauseaDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_NAUSEA_DURATION_TICKS.get();
    }

    @Override
    public int burntFoodNauseaMaxDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_NAUSEA_MAX_DURATION_TICKS.get();
    }

    @Override
    public int burntFoodHungerDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_HUNGER_DURATION_TICKS.get();
    }

    @Override
    public int burntFoodHungerMaxDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_HUNGER_MAX_DURATION_TICKS.get();
    }

    @Override
    public boolean enableBurntFoodPoison() {
        return ForgottenFlamesConfig.ENABLE_BURNT_FOOD_POISON.get();
    }

    @Override
    public int burntFoodPoisonChancePercent() {
        return ForgottenFlamesConfig.BURNT_FOOD_POISON_CHANCE_PERCENT.get();
    }

    @Override
    public int burntFoodPoisonMinDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_POISON_MIN_DURATION_TICKS.get();
    }

    @Override
    public int burntFoodPoisonMaxDurationTicks() {
        return ForgottenFlamesConfig.BURNT_FOOD_POISON_MAX_DURATION_TICKS.get();
    }

    @Override
    public boolean enableForgottenPlacesGeneration() {
        return ForgottenFlamesConfig.ENABLE_FORGOTTEN_PLACES_GENERATION.get();
    }

    @Override
    public boolean enableExistingTorchReplacement() {
        return ForgottenFlamesConfig.ENABLE_EXISTING_TORCH_REPLACEMENT.get();
    }

    @Override
    public boolean enableAdditiveAtmosphericPlacements() {
        return ForgottenFlamesConfig.ENABLE_ADDITIVE_ATMOSPHERIC_PLACEMENTS.get();
    }

    @Override
    public boolean enableAncientCities() {
        return ForgottenFlamesConfig.ENABLE_ANCIENT_CITIES.get();
    }

    @Override
    public boolean enableTrailRuins() {
        return ForgottenFlamesConfig.ENABLE_TRAIL_RUINS.get();
    }

    @Override
    public boolean enableRuinedPortals() {
        return ForgottenFlamesConfig.ENABLE_RUINED_PORTALS.get();
    }

    @Override
    public boolean enableMineshafts() {
        return ForgottenFlamesConfig.ENABLE_MINESHAFTS.get();
    }

    @Override
    public boolean enableStrongholds() {
        return ForgottenFlamesConfig.ENABLE_STRONGHOLDS.get();
    }

    @Override
    public boolean enableDesertPyramids() {
        return ForgottenFlamesConfig.ENABLE_DESERT_PYRAMIDS.get();
    }

    @Override
    public boolean enableJungleTemples() {
        return ForgottenFlamesConfig.ENABLE_JUNGLE_TEMPLES.get();
    }

    @Override
    public boolean enableWoodlandMansions() {
        return ForgottenFlamesConfig.ENABLE_WOODLAND_MANSIONS.get();
    }

    @Override
    public boolean enablePillagerOutposts() {
        return ForgottenFlamesConfig.ENABLE_PILLAGER_OUTPOSTS.get();
    }

    @Override
    public boolean enableNetherFortresses() {
        return ForgottenFlamesConfig.ENABLE_NETHER_FORTRESSES.get();
    }

    @Override
    public boolean enableBastionRemnants() {
        return ForgottenFlamesConfig.ENABLE_BASTION_REMNANTS.get();
    }

    @Override
    public int ancientExtinguishedWeight() {
        return ForgottenFlamesConfig.ANCIENT_EXTINGUISHED_WEIGHT.get();
    }

    @Override
    public int ancientDormantWeight() {
        return ForgottenFlamesConfig.ANCIENT_DORMANT_WEIGHT.get();
    }

    @Override
    public int ancientLitWeight() {
        return ForgottenFlamesConfig.ANCIENT_LIT_WEIGHT.get();
    }

    @Override
    public int forgottenExtinguishedWeight() {
        return ForgottenFlamesConfig.FORGOTTEN_EXTINGUISHED_WEIGHT.get();
    }

    @Override
    public int forgottenDormantWeight() {
        return ForgottenFlamesConfig.FORGOTTEN_DORMANT_WEIGHT.get();
    }

    @Override
    public int forgottenLitWeight() {
        return ForgottenFlamesConfig.FORGOTTEN_LIT_WEIGHT.get();
    }

    @Override
    public int neglectedExtinguishedWeight() {
        return ForgottenFlamesConfig.NEGLECTED_EXTINGUISHED_WEIGHT.get();
    }

    @Override
    public int neglectedDormantWeight() {
        return ForgottenFlamesConfig.NEGLECTED_DORMANT_WEIGHT.get();
    }

    @Override
    public int neglectedLitWeight() {
        return ForgottenFlamesConfig.NEGLECTED_LIT_WEIGHT.get();
    }

    @Override
    public int ancientMaxAddedPerChunk() {
        return ForgottenFlamesConfig.ANCIENT_MAX_ADDED_PER_CHUNK.get();
    }

    @Override
    public int ancientMaxAddedPerPiece() {
        return ForgottenFlamesConfig.ANCIENT_MAX_ADDED_PER_PIECE.get();
    }

    @Override
    public int ancientSamplesPerPiece() {
        return ForgottenFlamesConfig.ANCIENT_SAMPLES_PER_PIECE.get();
    }

    @Override
    public int forgottenMaxAddedPerChunk() {
        return ForgottenFlamesConfig.FORGOTTEN_MAX_ADDED_PER_CHUNK.get();
    }

    @Override
    public int forgottenMaxAddedPerPiece() {
        return ForgottenFlamesConfig.FORGOTTEN_MAX_ADDED_PER_PIECE.get();
    }

    @Override
    public int forgottenSamplesPerPiece() {
        return ForgottenFlamesConfig.FORGOTTEN_SAMPLES_PER_PIECE.get();
    }

    @Override
    public int neglectedMaxAddedPerChunk() {
        return ForgottenFlamesConfig.NEGLECTED_MAX_ADDED_PER_CHUNK.get();
    }

    @Override
    public int neglectedMaxAddedPerPiece() {
        return ForgottenFlamesConfig.NEGLECTED_MAX_ADDED_PER_PIECE.get();
    }

    @Override
    public int neglectedSamplesPerPiece() {
        return ForgottenFlamesConfig.NEGLECTED_SAMPLES_PER_PIECE.get();
    }

    @Override
    public int minimumSpacingBlocks() {
        return ForgottenFlamesConfig.MINIMUM_SPACING_BLOCKS.get();
    }

    @Override
    public boolean enableGenerationDebugLogs() {
        return ForgottenFlamesConfig.ENABLE_GENERATION_DEBUG_LOGS.get();
    }
}
