/*
 * Adds overcooking to vanilla campfire recipes. When food finishes, the cooked result can stay in
 * its slot marked READY instead of leaving the campfire. On a lit campfire it turns into a burnt
 * item after readyGraceTicks, then into charred remains after burntStageTicks if the charred stage
 * is on. Each slot's stage and timer live in a cooking-data attachment on the block entity, and
 * every change is written back through setCooking. Only minecraft-namespace recipes whose result
 * matches the expected mapping are taken over; in all other cases the methods return false.
 */
package com.minetix.forgottenflames.fabric.campfire;

import com.minetix.forgottenflames.campfire.CampfireCookingData;
import com.minetix.forgottenflames.campfire.CampfireCookingMappings;
import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.fabric.registry.FabricModAttachments;
import com.minetix.forgottenflames.fabric.registry.FabricModItems;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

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

public final class FabricCampfireCookingQuality {
    private FabricCampfireCookingQuality() {
    }

    /**
     * A slot counts as staged only while overcooking is on and its stage is not RAW; no attachment
     * means not staged.
     */
    public static boolean isStaged(CampfireBlockEntity campfire, int slot) {
        if (!ForgottenFlamesServices.config().enableCampfireOvercooking()) {
            return false;
        }
        CampfireCookingData data = FabricModAttachments.cookingOrNull(campfire);
        return data != null && data.stage(slot) != CampfireCookingData.RAW;
    }

    public static boolean retainCompletedFood(
        ServerLevel level,
        CampfireBlockEntity campfire,
        int slot,
        ItemStack rawFood,
        ItemStack cookedResult
    ) {
        // Returning false leaves the slot as it was, so unsupported food or a disabled feature
        // follows the normal campfire path.
        if (!ForgottenFlamesServices.config().enableCampfireOvercooking()
            || !isSupportedVanillaRecipe(level, rawFood, cookedResult)
        ) {
            return false;
        }

        // Copying keeps the slot from sharing an ItemStack instance with the caller's result.
        campfire.getItems().set(slot, cookedResult.copy());
        CampfireCookingData data = FabricModAttachments.cooking(campfire);
        // READY: cooked food stays on the campfire
        data.setStage(slot, CampfireCookingData.READY);
        FabricModAttachments.setCooking(campfire, data);
        return true;
    }

    /**
     * True only while overcooking and pausing are both on, and the slot is either already staged
     * or holds raw food with a supported vanilla recipe. On a client level the recipe branch is
     * never taken, so only staged slots pause there.
     */
    public static boolean shouldPauseCooldown(
        Level level,
        CampfireBlockEntity campfire,
        int slot
    ) {
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        if (!config.enableCampfireOvercooking() || !config.pauseCookingWhenUnlit()) {
            return false;
        }
        if (isStaged(campfire, slot)) {
            return true;
        }
        return level instanceof ServerLevel serverLevel
            && isSupportedVanillaRecipe(
                serverLevel,
                campfire.getItems().get(slot),
                null
            );
    }

    public static void tickLit(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        CampfireBlockEntity campfire
    ) {
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        if (!config.enableCampfireOvercooking()) {
            return;
        }
        CampfireCookingData data = FabricModAttachments.cookingOrNull(campfire);
        if (data == null) {
            return;
        }

        boolean changed = false;
        // Empty slots that still carry a stage or timer are reset, so the next food placed there
        // starts RAW with timer 0.
        for (int slot = 0; slot < campfire.getItems().size(); slot++) {
            ItemStack stack = campfire.getItems().get(slot);
            int stage = data.stage(slot);
            if (stack.isEmpty()) {
                if (stage != CampfireCookingData.RAW || data.timer(slot) != 0) {
                    data.clearSlot(slot);
                    changed = true;
                }
                continue;
            }

            // READY holds cooked food, BURNT burnt food and CHARRED charred remains
            if (stage == CampfireCookingData.READY) {
                Item burntItem = burntForCooked(stack.getItem());
                // Cooked food with no burnt form drops out of tracking. The item stays as it is
                // and the slot goes back to RAW.
                if (burntItem == null) {
                    data.clearSlot(slot);
                    changed = true;
                    continue;
                }
                // The timer counts only lit ticks spent READY. With readyGraceTicks at 200, the
                // swap to the burnt item happens on the 200th call.
                data.incrementTimer(slot);
                changed = true;
                // setStage restarts the timer, so burntStageTicks counts from the moment the food
                // burnt.
                if (data.timer(slot) >= config.readyGraceTicks()) {
                    campfire.getItems().set(slot, new ItemStack(burntItem));
                    data.setStage(slot, CampfireCookingData.BURNT);
                    sendUpdate(level, pos, state);
                }
            } else if (stage == CampfireCookingData.BURNT) {
                // With the charred stage off, burnt food stays on the campfire and its timer does
                // not advance.
                if (!config.enableCharredStage()) {
                    continue;
                }
                data.incrementTimer(slot);
                changed = true;
                if (data.timer(slot) >= config.burntStageTicks()) {
                    campfire.getItems().set(
                        slot,
                        new ItemStack(FabricModItems.CHARRED_REMAINS)
                    );
                    data.setStage(slot, CampfireCookingData.CHARRED);
                    sendUpdate(level, pos, state);
                }
            }
        }

        // The attachment is written only when a slot changed, so a campfire that holds nothing
        // tracked does not rewrite its data every tick.
        if (changed) {
            FabricModAttachments.setCooking(campfire, data);
        }
    }

    /**
     * Does nothing when the campfire has no cooking attachment.
     */
    public static void clearSlot(CampfireBlockEntity campfire, int slot) {
        CampfireCookingData data = FabricModAttachments.cookingOrNull(campfire);
        if (data != null) {
            data.clearSlot(slot);
            FabricModAttachments.setCooking(campfire, data);
        }
    }

    private static boolean isSupportedVanillaRecipe(
        ServerLevel level,
        ItemStack rawFood,
        @Nullable ItemStack knownResult
    ) {
        // The mapping is checked first, so items with no expected cooked form never trigger a
        // recipe lookup.
        Item expectedResult = CampfireCookingMappings.expectedCookedResult(rawFood.getItem());
        if (expectedResult == null) {
            return false;
        }

        SingleRecipeInput input = new SingleRecipeInput(rawFood);
        RecipeHolder<CampfireCookingRecipe> recipe = level.recipeAccess()
            .getRecipeFor(RecipeType.CAMPFIRE_COOKING, input, level)
            .orElse(null);
        // A campfire recipe from any other namespace is rejected, even when its ingredient matches
        // a mapped food.
        if (recipe == null || !recipe.id().identifier().getNamespace().equals("minecraft")) {
            return false;
        }
        // When no result is passed in, the recipe is assembled so its output can be checked
        // against the mapping.
        ItemStack result = knownResult != null
            ? knownResult
            : recipe.value().assemble(input);
        return result.is(expectedResult);
    }

    /**
     * Turns each burnt-food kind into this mod's burnt item. Null means the cooked item has no
     * burnt form.
     */
    private static @Nullable Item burntForCooked(Item cookedItem) {
        CampfireCookingMappings.BurntFoodKind kind = CampfireCookingMappings.burntFoodKind(cookedItem);
        if (kind == null) {
            return null;
        }
        return switch (kind) {
            case STEAK -> FabricModItems.BURNT_STEAK;
            case PORKCHOP -> FabricModItems.BURNT_PORKCHOP;
            case CHICKEN -> FabricModItems.BURNT_CHICKEN;
            case MUTTON -> FabricModItems.BURNT_MUTTON;
            case RABBIT -> FabricModItems.BURNT_RABBIT;
            case COD -> FabricModItems.BURNT_COD;
            case SALMON -> FabricModItems.BURNT_SALMON;
            case BAKED_POTATO -> FabricModItems.BURNT_BAKED_POTATO;
            case DRIED_KELP -> FabricModItems.BURNT_DRIED_KELP;
        };
    }

    /**
     * Sends the same state as both old and new, so clients get an update for the changed slot
     * items even though the block state itself did not change.
     */
    private static void sendUpdate(ServerLevel level, BlockPos pos, BlockState state) {
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
    }
}
