/*
 * Lets a player with an empty hand take food back off a vanilla campfire or soul campfire while
 * overcooking is enabled in the config. The handler finds the first occupied slot and cancels the
 * click on both sides. On the server it then moves that stack to the player, clears the slot's
 * cooking-quality tracking, plays a pickup sound and syncs the block so the change is shown and
 * saved.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.campfire.CampfireCookingQuality;
import com.minetix.forgottenflames.config.ForgottenFlamesConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class CampfireCookingInteractions {
    private CampfireCookingInteractions() {}

    /**
     * A held item makes the handler return straight away, so placing food on the campfire still
     * follows the normal interaction.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_OVERCOOKING.get() || !event.getItemStack().isEmpty()) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.CAMPFIRE) && !state.is(Blocks.SOUL_CAMPFIRE)) {
            return;
        }

        if (!(level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire)) {
            return;
        }

        // An empty campfire leaves the event untouched, so the click behaves as it would without
        // this handler.
        int slot = firstOccupiedSlot(campfire);
        if (slot < 0) {
            return;
        }

        // Cancelling before the side check makes client and server both report the click as
        // handled, even though only the server moves the item.
        consume(event);
        if (level.isClientSide()) {
            return;
        }

        // The stack is read before the slot is emptied, and that same stack is then given to the
        // player.
        ItemStack retrieved = campfire.getItems().get(slot);
        campfire.getItems().set(slot, ItemStack.EMPTY);
        // Resets the slot's quality tracking together with its item, so tracking stays in line
        // with what the slot holds.
        CampfireCookingQuality.clearSlot(campfire, slot);

        Player player = event.getEntity();
        // When the inventory cannot take the stack, it is dropped at the player instead, so the
        // food is not lost.
        if (!player.getInventory().add(retrieved)) {
            player.drop(retrieved, false);
        }

        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.3F, 1.0F);
        // Sends the block update so clients redraw the campfire without the item, and setChanged
        // marks the block entity for saving.
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        campfire.setChanged();
    }

    /**
     * Scans the slots in index order. With items only in slots 2 and 3 it returns 2, and it
     * returns -1 when every slot is empty.
     */
    private static int firstOccupiedSlot(CampfireBlockEntity campfire) {
        for (int slot = 0; slot < campfire.getItems().size(); slot++) {
            if (!campfire.getItems().get(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }

    private static void consume(PlayerInteractEvent.RightClickBlock event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
