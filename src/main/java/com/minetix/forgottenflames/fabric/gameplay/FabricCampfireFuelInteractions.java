/*
 * Handles right-clicks on campfires that the fuel system manages: sneaking with an empty hand
 * reports remaining burn time, using a fuel item adds its burn ticks, and lighting with flint and
 * steel or a fire charge is refused when the fuel manager will not allow a relight. interact tries
 * these in that order and returns PASS for anything else, so vanilla handling continues. Stored
 * fuel, the maximum and the relight decision come from FabricCampfireFuelManager, while fuel
 * values and time formatting come from CampfireFuelLogic. Every message is an overlay shown only
 * when fuel feedback is enabled.
 */
package com.minetix.forgottenflames.fabric.gameplay;

import com.minetix.forgottenflames.campfire.CampfireFuelData;
import com.minetix.forgottenflames.campfire.CampfireFuelLogic;
import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.fabric.campfire.FabricCampfireFuelManager;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class FabricCampfireFuelInteractions {

    private FabricCampfireFuelInteractions() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register(FabricCampfireFuelInteractions::interact);
    }

    private static InteractionResult interact(
            Player player,
            Level level,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        // The callback runs before the game's own spectator check, so spectators are turned away
        // here.
        if (player.isSpectator()) {
            return InteractionResult.PASS;
        }
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        // States outside the fuel system pass straight through to vanilla handling.
        if (!FabricCampfireFuelManager.isAffected(state)) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.getItemInHand(hand);
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();

        // With fuel feedback off, a sneaking empty-hand click is not a status request; it falls
        // through the later checks and ends in PASS.
        if (stack.isEmpty() && player.isShiftKeyDown() && config.showFuelFeedback()) {
            if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire) {
                showStatus(player, level, pos, state, campfire);
            }
            return InteractionResult.SUCCESS;
        }

        // fuelValue is counted in ticks, since it is added to burnTimeTicksLeft; a non-fuel item
        // gives 0 and skips the next branch.
        int fuelValue = CampfireFuelLogic.fuelValue(stack, config);
        if (!stack.isEmpty() && fuelValue > 0) {
            if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire) {
                addFuel(player, level, pos, state, campfire, stack, fuelValue);
            }
            // SUCCESS is returned even when the server refuses the fuel as infinite, full or too
            // large, so the click ends here and vanilla never handles it.
            return InteractionResult.SUCCESS;
        }

        // This refusal is only checked on the server, so the client always passes here. When
        // prepareRelight allows the relight, the final PASS lets vanilla light the campfire.
        if ((stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE))
                && CampfireBlock.canLight(state)
                && !level.isClientSide()
                && level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire
                && !FabricCampfireFuelManager.prepareRelight(level, pos, state, campfire)) {
            feedback(player, "message.forgottenflames.campfire.add_fuel_first");
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    private static void addFuel(
            Player player,
            Level level,
            BlockPos pos,
            BlockState state,
            CampfireBlockEntity campfire,
            ItemStack stack,
            int fuelValue
    ) {
        // An infinite campfire takes no fuel and the player keeps the item.
        if (FabricCampfireFuelManager.isInfinite(level, pos, state)) {
            feedback(player, "message.forgottenflames.campfire.infinite");
            return;
        }

        CampfireFuelData fuelData = FabricCampfireFuelManager.getFuelData(
                campfire,
                state.getValue(CampfireBlock.LIT)
        );
        int current = fuelData.burnTimeTicksLeft();
        int maximum = FabricCampfireFuelManager.maximumFuel();
        // Checking full before fits means a campfire already at the maximum reports full rather
        // than will_not_fit.
        if (current >= maximum) {
            feedback(player, "message.forgottenflames.campfire.full");
            return;
        }
        if (!CampfireFuelLogic.fits(current, fuelValue, maximum)) {
            feedback(player, "message.forgottenflames.campfire.will_not_fit");
            return;
        }

        // Example: 1200 ticks left plus an 800-tick item stores 2000 ticks.
        int updated = current + fuelValue;
        FabricCampfireFuelManager.setFuel(campfire, updated);
        // Players with infinite materials keep the item; everyone else loses one from the stack.
        if (!player.hasInfiniteMaterials()) {
            stack.consume(1, player);
        }
        // The pitch is randomised between 0.9 and 1.1.
        level.playSound(
                null,
                pos,
                SoundEvents.WOOD_PLACE,
                SoundSource.BLOCKS,
                0.7F,
                0.9F + level.getRandom().nextFloat() * 0.2F
        );
        if (level instanceof ServerLevel serverLevel) {
            // Three smoke puffs spawn at the block centre, 0.7 above its base, spread 0.15
            // horizontally and 0.05 vertically.
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.7D,
                    pos.getZ() + 0.5D,
                    3,
                    0.15D,
                    0.05D,
                    0.15D,
                    0.01D
            );
        }
        if (ForgottenFlamesServices.config().showFuelFeedback()) {
            player.sendOverlayMessage(Component.translatable(
                    "message.forgottenflames.campfire.fuel_added",
                    CampfireFuelLogic.formatTime(updated),
                    CampfireFuelLogic.formatTime(maximum)
            ));
        }
    }

    private static void showStatus(
            Player player,
            Level level,
            BlockPos pos,
            BlockState state,
            CampfireBlockEntity campfire
    ) {
        if (FabricCampfireFuelManager.isInfinite(level, pos, state)) {
            feedback(player, "message.forgottenflames.campfire.infinite");
            return;
        }

        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        int current = FabricCampfireFuelManager.getFuelData(campfire, state.getValue(CampfireBlock.LIT))
                .burnTimeTicksLeft();
        int maximum = FabricCampfireFuelManager.maximumFuel();
        int percent = CampfireFuelLogic.percentage(current, maximum);
        // Taking the minimum keeps the critical band inside the low band. With low at 25 and
        // critical at 10, 18% gives the low message and 10% the critical one. With critical at 30
        // and low at 20, the threshold becomes 20, so every value at or below 20% is critical and
        // the low message never shows.
        int criticalThreshold = Math.min(config.criticalFuelThresholdPercent(), config.lowFuelThresholdPercent());
        String key = percent <= criticalThreshold
                ? "message.forgottenflames.campfire.fuel_status_critical"
                : percent <= config.lowFuelThresholdPercent()
                ? "message.forgottenflames.campfire.fuel_status_low"
                : "message.forgottenflames.campfire.fuel_status";
        player.sendOverlayMessage(Component.translatable(
                key,
                CampfireFuelLogic.formatTime(current),
                CampfireFuelLogic.formatTime(maximum)
        ));
    }

    /**
     * Every refusal message in this class goes through here, so with feedback off the refusals are
     * silent.
     */
    private static void feedback(Player player, String key) {
        if (ForgottenFlamesServices.config().showFuelFeedback()) {
            player.sendOverlayMessage(Component.translatable(key));
        }
    }
}
