/*
 * Holds the overcooking state of a campfire's four slots: a stage (RAW 0, READY 1, BURNT 2,
 * CHARRED 3) and a tick timer for each. CODEC saves both as integer lists. The constructor
 * normalises loaded lists, so missing entries become RAW and 0 and extra entries are ignored.
 * Every stage change through setStage or clearSlot resets that slot's timer.
 */
package com.minetix.forgottenflames.campfire;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

public final class CampfireCookingData {
    public static final int RAW = 0;
    public static final int READY = 1;
    public static final int BURNT = 2;
    public static final int CHARRED = 3;

    private static final int SLOT_COUNT = 4;
    public static final MapCodec<CampfireCookingData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.listOf().optionalFieldOf("stages", List.of()).forGetter(CampfireCookingData::serializedStages),
            Codec.INT.listOf().optionalFieldOf("stage_timers", List.of()).forGetter(CampfireCookingData::serializedTimers)
    ).apply(instance, CampfireCookingData::new));

    private final int[] stages = new int[SLOT_COUNT];
    private final int[] stageTimers = new int[SLOT_COUNT];

    public CampfireCookingData(List<Integer> stages, List<Integer> stageTimers) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            // Stages are clamped to 0..3 and timers floored at 0. For example, stages [1, 7] give
            // READY, CHARRED (7 clamped to 3), RAW, RAW.
            this.stages[slot] = slot < stages.size() ? Math.clamp(stages.get(slot), RAW, CHARRED) : RAW;
            this.stageTimers[slot] = slot < stageTimers.size() ? Math.max(0, stageTimers.get(slot)) : 0;
        }
    }

    public static CampfireCookingData empty() {
        return new CampfireCookingData(List.of(), List.of());
    }

    /**
     * The slot must be 0..3, or the array access throws.
     */
    public int stage(int slot) {
        return this.stages[slot];
    }

    public int timer(int slot) {
        return this.stageTimers[slot];
    }

    public void setStage(int slot, int stage) {
        this.stages[slot] = Math.clamp(stage, RAW, CHARRED);
        this.stageTimers[slot] = 0;
    }

    public void incrementTimer(int slot) {
        // If the timer passes Integer.MAX_VALUE it wraps negative, and Math.max turns that into 0,
        // so the timer never goes below zero.
        this.stageTimers[slot] = Math.max(0, this.stageTimers[slot] + 1);
    }

    public void clearSlot(int slot) {
        this.stages[slot] = RAW;
        this.stageTimers[slot] = 0;
    }

    private List<Integer> serializedStages() {
        return toList(this.stages);
    }

    private List<Integer> serializedTimers() {
        return toList(this.stageTimers);
    }

    /**
     * The list always has SLOT_COUNT entries, so a saved record loads back with the same length.
     */
    private static List<Integer> toList(int[] values) {
        List<Integer> result = new ArrayList<>(SLOT_COUNT);
        for (int value : values) {
            result.add(value);
        }
        return result;
    }
}
