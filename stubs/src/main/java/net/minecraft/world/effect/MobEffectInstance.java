// Stand-in for Minecraft's MobEffectInstance: an effect with its duration and level.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return effect.value().id() + " " + duration + " ticks";
    }
}
