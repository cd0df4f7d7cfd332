/*
 * Hooks the campfire's per-tick cooking and cooldown to hand slots over to the mod's cooking
 * quality and fuel logic. A slot reported as staged is treated as empty and keeps its stack when
 * vanilla would overwrite it. A finished result can be kept instead of dropped, and cooldown
 * progress can be paused. Every lit and unlit tick ends by calling the quality and fuel managers.
 */
package com.minetix.forgottenflames.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.minetix.forgottenflames.campfire.CampfireCookingQuality;
import com.minetix.forgottenflames.campfire.CampfireFuelManager;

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
public abstract class CampfireBlockEntityMixin {
    /**
     * Each isEmpty result in cookTick is forced to true when the slot is staged, so vanilla skips
     * that slot's cooking work; a truly empty stack still reports empty through original.
     */
    @ModifyExpressionValue(
            method = "cookTick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isEmpty()Z")
    )
    private static boolean forgottenFlames$skipStagedFood(
            final boolean original,
            @Local(argsOnly = true) final CampfireBlockEntity campfire,
            @Local final int slot
    ) {
        return original || CampfireCookingQuality.isStaged(campfire, slot);
    }

    /**
     * retainCompletedFood gets the raw input (the first ItemStack local) and the finished result,
     * and only when it returns false does the vanilla drop run, so on true this call spawns
     * nothing in the world. The cast to ServerLevel holds because cookTick is given a ServerLevel,
     * as the signature of forgottenFlames$tickLitFuel shows.
     */
    @WrapOperation(
            method = "cookTick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/Containers;dropItemStack(Lnet/minecraft/world/level/Level;DDDLnet/minecraft/world/item/ItemStack;)V")
    )
    private static void forgottenFlames$retainSupportedCookedFood(
            final Level targetLevel,
            final double x,
            final double y,
            final double z,
            final ItemStack result,
            final Operation<Void> original,
            @Local(argsOnly = true) final CampfireBlockEntity campfire,
            @Local final int slot,
            @Local(ordinal = 0) final ItemStack rawFood
    ) {
        if (!CampfireCookingQuality.retainCompletedFood((ServerLevel) targetLevel, campfire, slot, rawFood, result)) {
            original.call(targetLevel, x, y, z, result);
        }
    }

    /**
     * For a staged slot the slot write is skipped and the current stack is returned, matching
     * set's return of the previous element, so whatever sits in the slot stays there; unstaged
     * slots are written as vanilla does.
     */
    @WrapOperation(
            method = "cookTick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/core/NonNullList;set(ILjava/lang/Object;)Ljava/lang/Object;")
    )
    private static Object forgottenFlames$keepRetainedFoodInSlot(
            final NonNullList<?> items,
            final int slot,
            final Object value,
            final Operation<Object> original,
            @Local(argsOnly = true) final CampfireBlockEntity campfire
    ) {
        return CampfireCookingQuality.isStaged(campfire, slot) ? items.get(slot)
                : original.call(items, slot, value);
    }

    /**
     * While shouldPauseCooldown holds for the slot, the clamp is bypassed entirely; otherwise
     * vanilla clamps the decremented progress to its bounds. The pause only restores the old value
     * if the decrement is exactly 2.
     */
    @WrapOperation(
            method = "cooldownTick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp(III)I")
    )
    private static int forgottenFlames$pauseSupportedCookingProgress(
            final int value,
            final int minimum,
            final int maximum,
            final Operation<Integer> original,
            @Local(argsOnly = true) final Level level,
            @Local(argsOnly = true) final CampfireBlockEntity campfire,
            @Local final int slot
    ) {
        // Adding 2 back undoes the cooldown decrement, keeping the progress unchanged
        return CampfireCookingQuality.shouldPauseCooldown(level, campfire, slot)
                ? value + 2
                : original.call(value, minimum, maximum);
    }

    /**
     * Runs after every lit cooking tick; the quality manager ticks before the fuel manager, so it
     * sees the campfire before this tick's fuel update.
     */
    @Inject(method = "cookTick", at = @At("TAIL"))
    private static void forgottenFlames$tickLitFuel(
            final ServerLevel level,
            final BlockPos pos,
            final BlockState state,
            final CampfireBlockEntity campfire,
            final RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> recipeCache,
            final CallbackInfo callbackInfo
    ) {
        CampfireCookingQuality.tickLit(level, pos, state, campfire);
        CampfireFuelManager.tickLit(level, pos, state, campfire);
    }

    /**
     * cooldownTick is the tick vanilla runs for an unlit campfire, so this gives the fuel manager
     * its unlit-side update after the cooldown work.
     */
    @Inject(method = "cooldownTick", at = @At("TAIL"))
    private static void forgottenFlames$initializeUnlitFuel(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            final CampfireBlockEntity campfire,
            final CallbackInfo callbackInfo
    ) {
        CampfireFuelManager.tickUnlit(level, pos, state, campfire);
    }
}
