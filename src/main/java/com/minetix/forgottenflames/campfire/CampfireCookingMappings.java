/*
 * Two fixed lookup tables for overcooking: raw food to its vanilla cooked item, and cooked item to
 * a burnt kind. The same nine foods appear in both, so every raw item with a cooked result also
 * has a burnt kind. Any other item gives null. CampfireCookingQuality turns a kind into a mod
 * item.
 */
package com.minetix.forgottenflames.campfire;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

public final class CampfireCookingMappings {
    private CampfireCookingMappings() {
    }

    /**
     * Used to check that a campfire recipe really gives the expected vanilla result. Null means
     * the food is not tracked for overcooking.
     */
    public static @Nullable Item expectedCookedResult(Item rawItem) {
        if (rawItem == Items.BEEF) {
            return Items.COOKED_BEEF;
        }
        if (rawItem == Items.PORKCHOP) {
            return Items.COOKED_PORKCHOP;
        }
        if (rawItem == Items.CHICKEN) {
            return Items.COOKED_CHICKEN;
        }
        if (rawItem == Items.MUTTON) {
            return Items.COOKED_MUTTON;
        }
        if (rawItem == Items.RABBIT) {
            return Items.COOKED_RABBIT;
        }
        if (rawItem == Items.COD) {
            return Items.COOKED_COD;
        }
        if (rawItem == Items.SALMON) {
            return Items.COOKED_SALMON;
        }
        if (rawItem == Items.POTATO) {
            return Items.BAKED_POTATO;
        }
        if (rawItem == Items.KELP) {
            return Items.DRIED_KELP;
        }
        return null;
    }

    /**
     * Null means the cooked item cannot burn. CampfireCookingQuality then stops tracking that
     * slot.
     */
    public static @Nullable BurntFoodKind burntFoodKind(Item cookedItem) {
        if (cookedItem == Items.COOKED_BEEF) {
            return BurntFoodKind.STEAK;
        }
        if (cookedItem == Items.COOKED_PORKCHOP) {
            return BurntFoodKind.PORKCHOP;
        }
        if (cookedItem == Items.COOKED_CHICKEN) {
            return BurntFoodKind.CHICKEN;
        }
        if (cookedItem == Items.COOKED_MUTTON) {
            return BurntFoodKind.MUTTON;
        }
        if (cookedItem == Items.COOKED_RABBIT) {
            return BurntFoodKind.RABBIT;
        }
        if (cookedItem == Items.COOKED_COD) {
            return BurntFoodKind.COD;
        }
        if (cookedItem == Items.COOKED_SALMON) {
            return BurntFoodKind.SALMON;
        }
        if (cookedItem == Items.BAKED_POTATO) {
            return BurntFoodKind.BAKED_POTATO;
        }
        if (cookedItem == Items.DRIED_KELP) {
            return BurntFoodKind.DRIED_KELP;
        }
        return null;
    }

    /**
     * Each constant is turned into a burnt item by the switch in
     * CampfireCookingQuality.burntForCooked. That switch expression must cover every constant, so
     * a new constant does not compile until it gets a case there.
     */
    public enum BurntFoodKind {
        STEAK,
        PORKCHOP,
        CHICKEN,
        MUTTON,
        RABBIT,
        COD,
        SALMON,
        BAKED_POTATO,
        DRIED_KELP
    }
}
