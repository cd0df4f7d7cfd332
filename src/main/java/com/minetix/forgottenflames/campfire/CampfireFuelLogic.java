/*
 * Stateless fuel helpers: burn ticks per item from the config view, a capacity check, a fill
 * percentage and an m:ss time text.
 */
package com.minetix.forgottenflames.campfire;

import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CampfireFuelLogic {
    private CampfireFuelLogic() {
    }

    /**
     * The checks run in order and the first match wins. An item that matches none gives 0.
     */
    public static int fuelValue(ItemStack stack, ForgottenFlamesConfigView config) {
        if (stack.is(Items.STICK)) {
            return config.stickBurnTicks();
        }

        if (stack.is(ItemTags.PLANKS)) {
            return config.plankBurnTicks();
        }

        if (stack.is(ItemTags.LOGS)) {
            return config.logBurnTicks();
        }

        if (stack.is(Items.COAL)) {
            return config.coalBurnTicks();
        }

        if (stack.is(Items.CHARCOAL)) {
            return config.charcoalBurnTicks();
        }

        if (stack.is(Items.COAL_BLOCK)) {
            return config.coalBlockBurnTicks();
        }

        return 0;
    }

    /**
     * Written as a subtraction so the sum cannot overflow. For example, remaining 1500, maximum
     * 2000 and fuel 600 gives 600 <= 500, which is false.
     */
    public static boolean fits(int remaining, int fuelValue, int maximum) {
        return fuelValue <= maximum - remaining;
    }

    public static int percentage(int remaining, int maximum) {
        // The product is done in long so remaining * 100 cannot overflow. For example, 1500 of
        // 2000 gives 75. A maximum of 0 throws an ArithmeticException.
        return (int) ((long) remaining * 100 / maximum);
    }

    public static String formatTime(int ticks) {
        // The time assumes 20 ticks per second, and negative input shows as 0:00. For example,
        // 2450 ticks is 122 seconds, shown as "2:02".
        int totalSeconds = Math.max(0, ticks) / 20;
        return "%d:%02d".formatted(totalSeconds / 60, totalSeconds % 60);
    }
}
