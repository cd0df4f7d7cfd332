/*
 * Handles right-clicks on campfires that CampfireFuelManager manages, through three branches
 * checked in order. An empty-handed sneak shows fuel status, an item with a positive fuel value
 * adds fuel, and flint and steel or a fire charge may be refused when there is nothing to burn.
 * Fuel amounts and limits come from CampfireFuelManager and CampfireFuelLogic. Fuel and block
 * changes happen only on the server, and the relight branch lets vanilla lighting go ahead
 * whenever prepareRelight succeeds.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.campfire.CampfireFuelData;
import com.minetix.forgottenflames.campfire.CampfireFuelLogic;
import com.minetix.forgottenflames.campfire.CampfireFuelManager;
import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class CampfireFuelInteractions {
    private CampfireFuelInteractions() {}

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!CampfireFuelManager.isAffected(state)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // The status branch needs the feedback setting. With feedback off, an empty-handed sneak
        // falls through, matches nothing below, and is left to vanilla. In this branch the event
        // is cancelled only on the server.
        if (stack.isEmpty() && event.getEntity().isShiftKeyDown() && ForgottenFlamesConfig.SHOW_FUEL_FEEDBACK.get()) {
            if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire) {
                showStatus(event.getEntity(), level, pos, state, campfire);
                consume(event);
            }
            return;
        }

        // An empty stack is turned away by shouldHandleFuelInteraction even if fuelValue were
        // positive.
        int fuelValue = CampfireFuelLogic.fuelValue(stack, ForgottenFlamesServices.config());
        if (shouldHandleFuelInteraction(stack, fuelValue)) {
            // Fuel items are consumed on both sides before any check. A campfire that is full or
            // infinite therefore still stops the item's normal use, and the player only gets a
            // message.
            consume(event);
            if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire) {
                addFuel(event, level, pos, state, campfire, fuelValue);
            }
            return;
        }

        // Only the two lighting items are considered, and only when vanilla's canLight would allow
        // lighting this state.
        if (!(stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE)) || !CampfireBlock.canLight(state)) {
            return;
        }

        // When prepareRelight refuses, the lighting is blocked with a message. When it succeeds,
        // the event is not cancelled and vanilla lights the campfire. The client never cancels
        // here.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire
                && !CampfireFuelManager.prepareRelight(level, pos, state, campfire)) {
            feedback(event.getEntity(), "message.forgottenflames.campfire.add_fuel_first");
            consume(event);
        }
    }

    private static void addFuel(
            PlayerInteractEvent.RightClickBlock event,
            Level level,
            BlockPos pos,
            BlockState state,
            CampfireBlockEntity campfire,
            int fuelValue) {
        Player player = event.getEntity();
        // An infinite campfire takes no fuel, and the item is not used up.
        if (CampfireFuelManager.isInfinite(level, pos, state)) {
            feedback(player, "message.forgottenflames.campfire.infinite");
            return;
        }

        // Fuel data is read using the campfire's current LIT value.
        CampfireFuelData data = CampfireFuelManager.getFuelData(campfire, state.getValue(CampfireBlock.LIT));
        int remaining = data.burnTimeTicksLeft();
        int maximum = CampfireFuelManager.maximumFuel();
        // Fullness is checked before fits, so a full campfire gets its own message rather than the
        // "will not fit" one.
        if (remaining >= maximum) {
            feedback(player, "message.forgottenflames.campfire.full");
            return;
        }

        // When fits refuses the amount, nothing is added and the item is kept. No partial top-up
        // is ever made.
        if (!CampfireFuelLogic.fits(remaining, fuelValue, maximum)) {
            feedback(player, "message.forgottenflames.campfire.will_not_fit");
            return;
        }

        // For example, 1000 ticks remaining plus a fuel value of 600 stores 1600.
        int updated = remaining + fuelValue;
        CampfireFuelManager.setFuel(campfire, updated);
        // Players with infinite materials add fuel without losing the item.
        if (!player.hasInfiniteMaterials()) {
            event.getItemStack().consume(1, player);
        }

        // The pitch varies randomly between 0.9 and 1.1 so that repeated refuelling does not sound
        // identical.
        level.playSound(
                null,
                pos,
                SoundEvents.WOOD_PLACE,
                SoundSource.BLOCKS,
                0.7F,
                0.9F + level.getRandom().nextFloat() * 0.2F);
        // Three smoke particles appear 0.7 blocks above the centre of the block's base, spread
        // slightly on X and Z.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    pos.getX() + 0.5,
                    pos.getY() + 0.7,
                    pos.getZ() + 0.5,
                    3,
                    0.15,
                    0.05,
                    0.15,
                    0.01);
        }

        // Reports the new total against the maximum, both formatted as times.
        if (ForgottenFlamesConfig.SHOW_FUEL_FEEDBACK.get()) {
            player.sendOverlayMessage(Component.translatable(
                    "message.forgottenflames.campfire.fuel_added",
                    CampfireFuelLogic.formatTime(updated),
                    CampfireFuelLogic.formatTime(maximum)));
        }
    }

    private static void showStatus(
            Player player,
            Level level,
            BlockPos pos,
            BlockState state,
            CampfireBlockEntity campfire) {
        if (CampfireFuelManager.isInfinite(level, pos, state)) {
            feedback(player, "message.forgottenflames.campfire.infinite");
            return;
        }
        if (!ForgottenFlamesConfig.SHOW_FUEL_FEEDBACK.get()) {
            return;
        }

        int remaining = CampfireFuelManager.getFuelData(campfire, state.getValue(CampfireBlock.LIT))
                .burnTimeTicksLeft();
        int maximum = CampfireFuelManager.maximumFuel();
        int percent = CampfireFuelLogic.percentage(remaining, maximum);
        // Critical is capped at the low threshold, so the critical band never reaches past the low
        // band. With critical 30 and low 20, critical becomes 20.
        int critical = Math.min(
                ForgottenFlamesConfig.CRITICAL_FUEL_THRESHOLD_PERCENT.get(),
                ForgottenFlamesConfig.LOW_FUEL_THRESHOLD_PERCENT.get());
        // With low 25 and critical 10, fuel at 8% shows the critical message, 20% the low message
        // and 60% the normal status.
        String key = percent <= critical
                ? "message.forgottenflames.campfire.fuel_status_critical"
                : percent <= ForgottenFlamesConfig.LOW_FUEL_THRESHOLD_PERCENT.get()
                        ? "message.forgottenflames.campfire.fuel_status_low"
                        : "message.forgottenflames.campfire.fuel_status";
        player.sendOverlayMessage(Component.translatable(
                key,
                CampfireFuelLogic.formatTime(remaining),
                CampfireFuelLogic.formatTime(maximum)));
    }

    /**
     * Both conditions must hold, so non-fuel items and empty hands fall through to the lighting
     * check.
     */
    private static boolean shouldHandleFuelInteraction(ItemStack stack, int fuelValue) {
        return !stack.isEmpty() && fuelValue > 0;
    }

    /**
     * Every short message obeys the feedback toggle, including the infinite, full and "add fuel
     * first" notices.
     */
    private static void feedback(Player player, String key) {
        if (ForgottenFlamesConfig.SHOW_FUEL_FEEDBACK.get()) {
            player.sendOverlayMessage(Component.translatable(key));
        }
    }

    private static void consume(PlayerInteractEvent.RightClickBlock event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
