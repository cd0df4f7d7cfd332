/*
 * Lets a player with an empty hand take food back off a vanilla campfire or soul campfire, but
 * only when campfire overcooking is enabled in config. register hooks interact into Fabric's
 * block-use callback. interact turns away spectators, held items, other blocks and empty
 * campfires. On the server it then lifts the item from the first occupied slot, clears that slot's
 * cooking-quality entry, hands the item to the player and pushes the change to clients.
 */
package com.minetix.forgottenflames.fabric.gameplay;

import com.minetix.forgottenflames.fabric.campfire.FabricCampfireCookingQuality;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public final class FabricCampfireCookingInteractions {

    private FabricCampfireCookingInteractions() {
    }

    /**
     * Call once during mod setup; each call adds another listener to the callback.
     */
    public static void register() {
        UseBlockCallback.EVENT.register(FabricCampfireCookingInteractions::interact);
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
        // Holding anything returns PASS, so vanilla campfire use such as placing food still runs.
        if (!ForgottenFlamesServices.config().enableCampfireOvercooking()
                || !player.getItemInHand(hand).isEmpty()) {
            return InteractionResult.PASS;
        }

        BlockPos position = hitResult.getBlockPos();
        BlockState state = level.getBlockState(position);
        if (!state.is(Blocks.CAMPFIRE) && !state.is(Blocks.SOUL_CAMPFIRE)) {
            return InteractionResult.PASS;
        }
        if (!(level.getBlockEntity(position) instanceof CampfireBlockEntity campfire)) {
            return InteractionResult.PASS;
        }

        // Items come off in slot order: with food in slots 1 and 3, this click takes slot 1 and
        // the next click takes slot 3.
        int slot = firstOccupiedSlot(campfire);
        if (slot < 0) {
            return InteractionResult.PASS;
        }
        // Only the server moves the item; the client also returns SUCCESS, so both sides treat the
        // click as handled and stop there.
        if (!level.isClientSide()) {
            ItemStack item = campfire.getItems().get(slot);
            campfire.getItems().set(slot, ItemStack.EMPTY);
            FabricCampfireCookingQuality.clearSlot(campfire, slot);
            // add shrinks the stack by what fits and returns false if some is left, so only the
            // remainder is dropped at the player.
            if (!player.getInventory().add(item)) {
                player.drop(item, false);
            }
            level.playSound(null, position, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.3F, 1.0F);
            // The block update sends the emptied slot to clients so the item disappears from the
            // fire; setChanged marks the block entity to be saved.
            level.sendBlockUpdated(position, state, state, Block.UPDATE_ALL);
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, position);
            campfire.setChanged();
        }
        return InteractionResult.SUCCESS;
    }

    private static int firstOccupiedSlot(CampfireBlockEntity campfire) {
        for (int slot = 0; slot < campfire.getItems().size(); slot++) {
            if (!campfire.getItems().get(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }
}
