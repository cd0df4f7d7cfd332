/*
 * Overcooking for campfires. When a supported vanilla recipe finishes, its result can stay in the
 * slot as READY, burn after a grace period and later char. Every public entry point except
 * clearSlot does nothing unless overcooking is enabled in the config. State lives in the
 * CampfireCookingData attachment. retainCompletedFood is the only path that obtains it with
 * getData; the other methods read an existing one or skip. tickLit advances the timers while the
 * campfire is lit, and shouldPauseCooldown reports whether a slot should be held while it is
 * unlit.
 */
package com.minetix.forgottenflames.campfire;

import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.registry.ModAttachments;
import com.minetix.forgottenflames.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jspecify.annotations.Nullable;

public final class CampfireCookingQuality {
    private CampfireCookingQuality() {
    }

    /**
     * A slot counts as staged only when the attachment exists and its stage is not RAW.
     */
    public static boolean isStaged(CampfireBlockEntity campfire, int slot) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get()) {
            return false;
        }

        CampfireCookingData data = campfire.getExistingDataOrNull(ModAttachments.CAMPFIRE_COOKING);
        return data != null && data.stage(slot) != CampfireCookingData.RAW;
    }

    /**
     * Returns true after putting a copy of cookedResult in the slot as READY. It returns false,
     * and leaves the campfire untouched, when the toggle is off or the recipe is not supported.
     */
    public static boolean retainCompletedFood(ServerLevel level, CampfireBlockEntity campfire, int slot, ItemStack rawFood, ItemStack cookedResult) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get()) {
            return false;
        }

        if (!isSupportedVanillaRecipe(level, rawFood, cookedResult)) {
            return false;
        }

        campfire.getItems().set(slot, cookedResult.copy());
        // This is the one place the attachment is fetched with getData rather than
        // getExistingDataOrNull, so retaining food is what gives a campfire cooking data.
        data(campfire).setStage(slot, CampfireCookingData.READY);
        campfire.setChanged();
        return true;
    }

    /**
     * Both toggles must be on. It is then true for a staged slot, or for a raw item with a
     * supported vanilla recipe. A client Level never passes the second check, because the recipe
     * lookup needs a ServerLevel.
     */
    public static boolean shouldPauseCooldown(Level level, CampfireBlockEntity campfire, int slot) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get() || !ForgottenFlamesConfig.PAUSE_COOKING_WHEN_UNLIT.get()) {
            return false;
        }

        if (isStaged(campfire, slot)) {
            return true;
        }

        // Passing null as the known result makes isSupportedVanillaRecipe assemble the result from
        // the recipe.
        return level instanceof ServerLevel serverLevel
                && isSupportedVanillaRecipe(serverLevel, campfire.getItems().get(slot), null);
    }

    public static void tickLit(ServerLevel level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get()) {
            return;
        }

        CampfireCookingData data = campfire.getExistingDataOrNull(ModAttachments.CAMPFIRE_COOKING);
        if (data == null) {
            return;
        }

        boolean changed = false;
        for (int slot = 0; slot < campfire.getItems().size(); slot++) {
            ItemStack stack = campfire.getItems().get(slot);
            int stage = data.stage(slot);

            // A slot emptied while it still had a stage or timer, for example food taken out while
            // READY, is reset.
            if (stack.isEmpty()) {
                if (stage != CampfireCookingData.RAW || data.timer(slot) != 0) {
                    data.clearSlot(slot);
                    changed = true;
                }
                continue;
            }

            // A READY timer counts lit ticks. When it reaches READY_GRACE_TICKS the food is
            // replaced by its burnt item and becomes BURNT, with the timer reset by setStage. For
            // example, with a grace of 100 the food burns on the 100th lit tick after it was
            // retained.
            if (stage == CampfireCookingData.READY) {
                Item burntItem = burntForCooked(stack.getItem());
                // If the item in a READY slot has no burnt form, tracking for that slot stops.
                if (burntItem == null) {
                    data.clearSlot(slot);
                    changed = true;
                    continue;
                }

                data.incrementTimer(slot);
                changed = true;
                if (data.timer(slot) >= ForgottenFlamesConfig.READY_GRACE_TICKS.get()) {
                    campfire.getItems().set(slot, new ItemStack(burntItem));
                    data.setStage(slot, CampfireCookingData.BURNT);
                    // The items changed, so the block is updated to pass the new contents on.
                    sendUpdate(level, pos, state);
                }
            } else if (stage == CampfireCookingData.BURNT && ForgottenFlamesConfig.ENABLE_CHARRED_STAGE.get()) {
                data.incrementTimer(slot);
                changed = true;
                if (data.timer(slot) >= ForgottenFlamesConfig.BURNT_STAGE_TICKS.get()) {
                    campfire.getItems().set(slot, new ItemStack(ModItems.CHARRED_REMAINS.get()));
                    data.setStage(slot, CampfireCookingData.CHARRED);
                    sendUpdate(level, pos, state);
                }
            }
        }

        // changed is also set by a timer increment alone, so timer progress is marked for saving.
        if (changed) {
            campfire.setChanged();
        }
    }

    /**
     * Does nothing when the campfire has no attachment. It does not check the overcooking toggle.
     */
    public static void clearSlot(CampfireBlockEntity campfire, int slot) {
        CampfireCookingData data = campfire.getExistingDataOrNull(ModAttachments.CAMPFIRE_COOKING);
        if (data != null) {
            data.clearSlot(slot);
            campfire.setChanged();
        }
    }

    private static CampfireCookingData data(CampfireBlockEntity campfire) {
        return campfire.getData(ModAttachments.CAMPFIRE_COOKING);
    }

    /**
     * All three checks must pass: the item is in the mapping table, the matching recipe is in the
     * minecraft namespace, and its result is the mapped cooked item. Recipes from other
     * namespaces, or ones that give something else, are not overcooked.
     */
    private static boolean isSupportedVanillaRecipe(ServerLevel level, ItemStack rawFood, @Nullable ItemStack knownResult) {
        Item expectedResult = CampfireCookingMappings.expectedCookedResult(rawFood.getItem());
        if (expectedResult == null) {
            return false;
        }

        SingleRecipeInput input = new SingleRecipeInput(rawFood);
        RecipeHolder<CampfireCookingRecipe> recipe = level.recipeAccess()
                .getRecipeFor(RecipeType.CAMPFIRE_COOKING, input, level)
                .orElse(null);
        if (recipe == null || !recipe.id().identifier().getNamespace().equals("minecraft")) {
            return false;
        }

        // A known result skips assembling the recipe.
        ItemStack result = knownResult != null ? knownResult : recipe.value().assemble(input);
        return result.is(expectedResult);
    }

    private static @Nullable Item burntForCooked(Item cookedItem) {
        CampfireCookingMappings.BurntFoodKind kind = CampfireCookingMappings.burntFoodKind(cookedItem);
        if (kind == null) {
            return null;
        }

        return switch (kind) {
            case STEAK -> ModItems.BURNT_STEAK.get();
            case PORKCHOP -> ModItems.BURNT_PORKCHOP.get();
            case CHICKEN -> ModItems.BURNT_CHICKEN.get();
            case MUTTON -> ModItems.BURNT_MUTTON.get();
            case RABBIT -> ModItems.BURNT_RABBIT.get();
            case COD -> ModItems.BURNT_COD.get();
            case SALMON -> ModItems.BURNT_SALMON.get();
            case BAKED_POTATO -> ModItems.BURNT_BAKED_POTATO.get();
            case DRIED_KELP -> ModItems.BURNT_DRIED_KELP.get();
        };
    }

    private static void sendUpdate(ServerLevel level, BlockPos pos, BlockState state) {
        // Old and new state are the same, so this only pushes the changed contents to clients. The
        // game event then tells listeners about the change.
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
    }
}
