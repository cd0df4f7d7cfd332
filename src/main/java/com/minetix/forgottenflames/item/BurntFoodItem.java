/*
 * Food item whose eating adds harmful status effects on the server. Normal eat handling runs
 * first. Then each duration is read from the shared config service and drawn at random within its
 * configured range. Nausea and hunger are always considered, and poison is added only on a
 * percentage roll. The tooltip adds one fixed gray line.
 */
package com.minetix.forgottenflames.item;

import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class BurntFoodItem extends Item {
    public BurntFoodItem(final Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
        // The base handling runs first and its stack is what the method returns, so the effects
        // below add to normal eating without changing the resulting stack.
        final ItemStack result = super.finishUsingItem(stack, level, entity);

        // Effects are applied only on the logical server; the client side just gets the base
        // result.
        if (!level.isClientSide()) {
            final ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
            final RandomSource random = level.getRandom();

            addEffect(entity, MobEffects.NAUSEA, randomDuration(random,
                    config.burntFoodNauseaDurationTicks(),
                    config.burntFoodNauseaMaxDurationTicks()));
            addEffect(entity, MobEffects.HUNGER, randomDuration(random,
                    config.burntFoodHungerDurationTicks(),
                    config.burntFoodHungerMaxDurationTicks()));

            final int poisonChance = config.burntFoodPoisonChancePercent();
            // nextInt(100) yields 0 to 99, so a chance of 25 passes on 25 of the 100 values and a
            // chance of 100 or more always passes; because of short-circuiting, no random draw
            // happens when poison is disabled or the chance is zero or less.
            if (config.enableBurntFoodPoison() && poisonChance > 0 && random.nextInt(100) < poisonChance) {
                addEffect(entity, MobEffects.POISON, randomDuration(random,
                        config.burntFoodPoisonMinDurationTicks(),
                        config.burntFoodPoisonMaxDurationTicks()));
            }
        }

        return result;
    }

    @Override
    public void appendHoverText(
            final ItemStack stack,
            final TooltipContext context,
            final TooltipDisplay display,
            final Consumer<Component> tooltip,
            final TooltipFlag flag
    ) {
        tooltip.accept(Component.translatable("item.forgottenflames.burnt_food.tooltip")
                .withStyle(ChatFormatting.GRAY));
    }

    private static int randomDuration(final RandomSource random, final int minimum, final int maximum) {
        // A minimum of zero or less yields 0, which addEffect treats as no effect; a maximum below
        // the minimum is raised to it, so min 100 with max 60 always gives 100, while min 100 with
        // max 200 gives any value from 100 to 200.
        return minimum <= 0 ? 0 : random.nextIntBetweenInclusive(minimum, Math.max(minimum, maximum));
    }

    private static void addEffect(final LivingEntity entity, final Holder<MobEffect> effect, final int duration) {
        // Zero durations are skipped; amplifier 0 is the effect's first level.
        if (duration > 0) {
            entity.addEffect(new MobEffectInstance(effect, duration, 0));
        }
    }
}
