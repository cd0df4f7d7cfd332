// Stand-in for Minecraft's MobEffects: the effects burnt food gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Only three of the game's effects are defined in this stub.
 */
public final class MobEffects {
    public static final Holder<MobEffect> NAUSEA = new Holder.Reference<>(new MobEffect("minecraft:nausea"));
    public static final Holder<MobEffect> HUNGER = new Holder.Reference<>(new MobEffect("minecraft:hunger"));
    public static final Holder<MobEffect> POISON = new Holder.Reference<>(new MobEffect("minecraft:poison"));

    private MobEffects() {
    }
}
