/*
 * Changes how a campfire block entity cooks and cools its food by wrapping calls inside its static
 * cookTick and cooldownTick methods. Every decision is passed to FabricCampfireCookingQuality or
 * FabricCampfireFuelManager. In cookTick, a staged slot is treated as empty. A finished result is
 * dropped only when retainCompletedFood returns false, and a staged slot keeps its stack when the
 * loop would overwrite it. cooldownTick's progress decrement can be cancelled per slot. Both ticks
 * end by running the helpers' lit or unlit ticks after the per-slot loop.
 */
package com.minetix.forgottenflames.fabric.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.minetix.forgottenflames.fabric.campfire.FabricCampfireCookingQuality;
import com.minetix.forgottenflames.fabric.campfire.FabricCampfireFuelManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CampfireBlockEntity.class)
public abstract class FabricCampfireBlockEntityMixin {
    /**
     * Vanilla skips a slot whose stack is empty, so returning true makes a staged slot look empty.
     * For example, a slot holding beef (original false) that is staged returns true, gains no
     * progress and never reaches the drop below.
     */
    @ModifyExpressionValue(method = "cookTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isEmpty()Z"))
    private static boolean forgottenFlames$skipStagedFood(
        boolean original,
        @Local(argsOnly = true) CampfireBlockEntity campfire,
        @Local int slot) {
        return original || FabricCampfireCookingQuality.isStaged(campfire, slot);
    }

    /**
     * rawFood is the first ItemStack local in cookTick and is passed along with the recipe result.
     * The ServerLevel cast holds because cookTick takes a ServerLevel, as the tail hook's
     * parameters show.
     */
    @WrapOperation(method = "cookTick", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/world/Containers;dropItemStack(Lnet/minecraft/world/level/Level;DDDLnet/minecraft/world/item/ItemStack;)V"))
    private static void forgottenFlames$retainSupportedCookedFood(
        Level targetLevel,
        double x,
        double y,
        double z,
        ItemStack result,
        Operation<Void> original,
        @Local(argsOnly = true) CampfireBlockEntity campfire,
        @Local int slot,
        @Local(ordinal = 0) ItemStack rawFood) {
        // Drop the cooked result only when the food is not retained on the campfire.
        if (!FabricCampfireCookingQuality.retainCompletedFood((ServerLevel) targetLevel, campfire, slot, rawFood, result)) {
            original.call(targetLevel, x, y, z, result);
        }
    }

    /**
     * NonNullList.set returns the element it replaced, so returning the current stack keeps that
     * contract while skipping the write. isStaged is checked at the moment of the write, after the
     * drop wrapper has run for this slot.
     */
    @WrapOperation(method = "cookTick", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/core/NonNullList;set(ILjava/lang/Object;)Ljava/lang/Object;"))
    private static Object forgottenFlames$keepRetainedFoodInSlot(
        NonNullList<?> items,
        int slot,
        Object value,
        Operation<Object> original,
        @Local(argsOnly = true) CampfireBlockEntity campfire) {
        // Prevent the original result from taking this slot while its stack is staged.
        return FabricCampfireCookingQuality.isStaged(campfire, slot)
            ? items.get(slot)
            : original.call(items, slot, value);
    }

    /**
     * Vanilla passes the progress minus two as value, so adding two back leaves progress
     * unchanged. For example, progress 40 arrives as 38 and 40 is stored. Unpaused slots still go
     * through the original clamp.
     */
    @WrapOperation(method = "cooldownTick", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/util/Mth;clamp(III)I"))
    private static int forgottenFlames$pauseSupportedCookingProgress(
        int value,
        int minimum,
        int maximum,
        Operation<Integer> original,
        @Local(argsOnly = true) Level level,
        @Local(argsOnly = true) CampfireBlockEntity campfire,
        @Local int slot) {
        // While paused, undo the cooldown decrement so progress holds still.
        return FabricCampfireCookingQuality.shouldPauseCooldown(level, campfire, slot)
            ? value + 2
            : original.call(value, minimum, maximum);
    }

    /**
     * cookTick is the ticker for a lit campfire, so both lit ticks run after all slots are
     * processed, with the quality helper ahead of the fuel manager.
     */
    @Inject(method = "cookTick", at = @At("TAIL"))
    private static void forgottenFlames$tickLitSystems(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        CampfireBlockEntity campfire,
        RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> recipeCache,
        CallbackInfo callbackInfo) {
        FabricCampfireCookingQuality.tickLit(level, pos, state, campfire);
        FabricCampfireFuelManager.tickLit(level, pos, state, campfire);
    }

    /**
     * cooldownTick is the unlit counterpart, so fuel handling for a cold campfire runs here after
     * the cooldown loop.
     */
    @Inject(method = "cooldownTick", at = @At("TAIL"))
    private static void forgottenFlames$initializeUnlitFuel(
        Level level,
        BlockPos pos,
        BlockState state,
        CampfireBlockEntity campfire,
        CallbackInfo callbackInfo) {
        FabricCampfireFuelManager.tickUnlit(level, pos, state, campfire);
    }
}
