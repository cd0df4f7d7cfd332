/*
 * A mutable record of a campfire's remaining burn ticks and whether that value has been set. CODEC
 * defaults a missing field to 0 or false. initialized tells a campfire never given a value apart
 * from one that burned down to 0. Setting any value marks it initialized, and only a new instance
 * has it false.
 */
package com.minetix.forgottenflames.campfire;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class CampfireFuelData {
    public static final MapCodec<CampfireFuelData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.optionalFieldOf("burn_time_ticks_left", 0).forGetter(CampfireFuelData::burnTimeTicksLeft),
            Codec.BOOL.optionalFieldOf("initialized", false).forGetter(CampfireFuelData::initialized)
    ).apply(instance, CampfireFuelData::new));

    private int burnTimeTicksLeft;
    private boolean initialized;

    /**
     * Values are stored as given, with no clamping.
     */
    public CampfireFuelData(int burnTimeTicksLeft, boolean initialized) {
        this.burnTimeTicksLeft = burnTimeTicksLeft;
        this.initialized = initialized;
    }

    public static CampfireFuelData uninitialized() {
        return new CampfireFuelData(0, false);
    }

    public int burnTimeTicksLeft() {
        return this.burnTimeTicksLeft;
    }

    public boolean initialized() {
        return this.initialized;
    }

    public void setBurnTimeTicksLeft(int burnTimeTicksLeft) {
        this.burnTimeTicksLeft = burnTimeTicksLeft;
        this.initialized = true;
    }
}
