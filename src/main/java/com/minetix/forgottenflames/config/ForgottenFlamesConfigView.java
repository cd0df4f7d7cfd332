/*
 * Declares a read-only view of the mod's settings: torch and lantern extinguishing, campfire fuel,
 * campfire overcooking and burnt-food effects, and torch generation in structures. Implementations
 * supply each value. The one piece of logic here is effectiveMaximumStageDuration, which combines
 * two of the other settings.
 */
package com.minetix.forgottenflames.config;

/**
 * Callers depend on this type rather than on a concrete source, so the values can come from any
 * implementation that answers these methods.
 */
public interface ForgottenFlamesConfigView {
    boolean enableTorchExtinguishing();

    boolean enableLanternExtinguishing();

    boolean enableEmptyHandExtinguish();

    boolean requireShiftToExtinguish();

    boolean enableFlintAndSteelRelight();

    boolean enableFireChargeRelight();

    boolean allowRedstoneTorchExtinguishing();

    boolean enableSmoldering();

    /**
     * Lower bound of a stage duration in ticks. When an upper bound is needed, use
     * effectiveMaximumStageDuration rather than maxStageDurationTicks, because the raw maximum may
     * be configured below this value.
     */
    int minStageDurationTicks();

    int maxStageDurationTicks();

    default int effectiveMaximumStageDuration() {
        // Keeps the larger of the two bounds so an inverted setting cannot give a range whose top
        // is under its bottom. With min 1200 and max 600 the result is 1200, and with min 600 and
        // max 1200 it is also 1200.
        return Math.max(minStageDurationTicks(), maxStageDurationTicks());
    }

    boolean enableCampfireFuelSystem();

    boolean affectNormalCampfires();

    boolean affectSoulCampfires();

    int defaultBurnTimeTicks();

    int maxBurnTimeTicks();

    int stickBurnTicks();

    int plankBurnTicks();

    int logBurnTicks();

    int coalBurnTicks();

    int charcoalBurnTicks();

    int coalBlockBurnTicks();

    boolean requireFuelToRelight();

    boolean showFuelFeedback();

    boolean enableInfiniteCampfireSupport();

    boolean infiniteIfAboveNetherrack();

    boolean infiniteIfAboveMagmaBlock();

    boolean soulCampfiresAreInfinite();

    int lowFuelThresholdPercent();

    int criticalFuelThresholdPercent();

    boolean enableCampfireOvercooking();

    int readyGraceTicks();

    int burntStageTicks();

    boolean enableCharredStage();

    boolean pauseCookingWhenUnlit();

    int burntFoodNauseaDurationTicks();

    int burntFoodNauseaMaxDurationTicks();

    int burntFoodHungerDurationTicks();

    int burntFoodHungerMaxDurationTicks();

    boolean enableBurntFoodPoison();

    int burntFoodPoisonChancePercent();

    int burntFoodPoisonMinDurationTicks();

    int burntFoodPoisonMaxDurationTicks();

    boolean enableForgottenPlacesGeneration();

    boolean enableExistingTorchReplacement();

    boolean enableAdditiveAtmosphericPlacements();

    boolean enableAncientCities();

    boolean enableTrailRuins();

    boolean enableRuinedPortals();

    boolean enableMineshafts();

    boolean enableStrongholds();

    boolean enableDesertPyramids();

    boolean enableJungleTemples();

    boolean enableWoodlandMansions();

    boolean enablePillagerOutposts();

    boolean enableNetherFortresses();

    boolean enableBastionRemnants();

    /**
     * Each of the three tiers (ancient, forgotten, neglected) has one weight per state:
     * extinguished, dormant and lit.
     */
    int ancientExtinguishedWeight();

    int ancientDormantWeight();

    int ancientLitWeight();

    int forgottenExtinguishedWeight();

    int forgottenDormantWeight();

    int forgottenLitWeight();

    int neglectedExtinguishedWeight();

    int neglectedDormantWeight();

    int neglectedLitWeight();

    int ancientMaxAddedPerChunk();

    int ancientMaxAddedPerPiece();

    int ancientSamplesPerPiece();

    int forgottenMaxAddedPerChunk();

    int forgottenMaxAddedPerPiece();

    int forgottenSamplesPerPiece();

    int neglectedMaxAddedPerChunk();

    int neglectedMaxAddedPerPiece();

    int neglectedSamplesPerPiece();

    int minimumSpacingBlocks();

    boolean enableGenerationDebugLogs();
}
