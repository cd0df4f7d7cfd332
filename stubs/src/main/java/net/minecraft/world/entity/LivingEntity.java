// Stand-in for Minecraft's LivingEntity: its active effects, and eating.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    /** A new effect replaces a shorter one of the same kind, as in the game. */
    public boolean addEffect(MobEffectInstance effect) {
        // Only duration is compared here; in the game a higher amplifier also replaces a longer
        // effect of the same kind.
        MobEffectInstance current = effects.get(effect.getEffect());
        if (current != null && current.getDuration() >= effect.getDuration()) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        stack.consume(1, this);
        return stack;
    }
}
