/*
 * Keeps a fuel budget in ticks for each campfire, stored as an attachment on its block entity.
 * Config decides whether normal and soul campfires are affected, and whether soul campfires, or
 * campfires on netherrack or magma, burn forever. Each lit tick removes one tick of fuel, and at
 * zero the campfire is put out with sound and smoke. prepareRelight decides whether a campfire may
 * be lit again and can refill it to the default. Stored values are clamped to the range 0 to
 * maximumFuel when written or read.
 */
package com.minetix.forgottenflames.fabric.campfire;

import com.minetix.forgottenflames.campfire.CampfireFuelData;
import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.fabric.registry.FabricModAttachments;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class FabricCampfireFuelManager {
    private FabricCampfireFuelManager() {
    }

    public static boolean isAffected(BlockState state) {
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        if (!config.enableCampfireFuelSystem()) {
            return false;
        }
        // A normal campfire depends only on affectNormalCampfires. Any other block counts only if
        // it is a soul campfire and soul campfires are enabled.
        return state.is(Blocks.CAMPFIRE)
            ? config.affectNormalCampfires()
            : state.is(Blocks.SOUL_CAMPFIRE) && config.affectSoulCampfires();
    }

    public static boolean isInfinite(Level level, BlockPos pos, BlockState state) {
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        if (!isAffected(state) || !config.enableInfiniteCampfireSupport()) {
            return false;
        }
        if (state.is(Blocks.SOUL_CAMPFIRE) && config.soulCampfiresAreInfinite()) {
            return true;
        }
        // The infinite check looks at the block directly below the campfire.
        BlockState support = level.getBlockState(pos.below());
        return (config.infiniteIfAboveNetherrack() && support.is(Blocks.NETHERRACK))
            || (config.infiniteIfAboveMagmaBlock() && support.is(Blocks.MAGMA_BLOCK));
    }

    public static CampfireFuelData getFuelData(CampfireBlockEntity campfire, boolean lit) {
        CampfireFuelData data = FabricModAttachments.fuelOrNull(campfire);
        int maximum = maximumFuel();
        if (data != null && data.initialized()) {
            // Stored fuel is re-clamped against the current maximum on every read. If the maximum
            // drops from 6000 to 2400, a stored 5000 becomes 2400 and is written back.
            int clamped = Math.clamp(data.burnTimeTicksLeft(), 0, maximum);
            if (clamped != data.burnTimeTicksLeft()) {
                data.setBurnTimeTicksLeft(clamped);
                FabricModAttachments.setFuel(campfire, data);
            }
            return data;
        }

        // New data starts at the default burn time, capped at the maximum, if the campfire is lit,
        // and at 0 if it is unlit.
        int initial = lit
            ? Math.min(ForgottenFlamesServices.config().defaultBurnTimeTicks(), maximum)
            : 0;
        data = new CampfireFuelData(initial, true);
        FabricModAttachments.setFuel(campfire, data);
        return data;
    }

    public static void setFuel(CampfireBlockEntity campfire, int burnTimeTicksLeft) {
        CampfireFuelData data = FabricModAttachments.fuelOrNull(campfire);
        if (data == null) {
            // With no attachment present, empty data is created first so that there is an object
            // to update.
            data = getFuelData(campfire, false);
        }
        data.setBurnTimeTicksLeft(Math.clamp(burnTimeTicksLeft, 0, maximumFuel()));
        FabricModAttachments.setFuel(campfire, data);
    }

    public static int maximumFuel() {
        // The floor of 1 keeps the clamp range 0..max valid even when the configured maximum is 0
        // or negative.
        return Math.max(1, ForgottenFlamesServices.config().maxBurnTimeTicks());
    }

    public static void tickLit(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        CampfireBlockEntity campfire
    ) {
        if (!isAffected(state) || isInfinite(level, pos, state)) {
            return;
        }

        CampfireFuelData data = getFuelData(campfire, true);
        int remaining = Math.max(0, data.burnTimeTicksLeft() - 1);
        setFuel(campfire, remaining);
        // The LIT check means a campfire that is already out is not put out again. The sound, 10
        // smoke particles and LIT=false happen only on the tick fuel reaches zero.
        if (remaining == 0 && state.getValue(CampfireBlock.LIT)) {
            CampfireBlock.dowse(null, level, pos, state);
            level.levelEvent(null, LevelEvent.SOUND_EXTINGUISH_FIRE, pos, 0);
            level.sendParticles(
                ParticleTypes.SMOKE,
                pos.getX() + 0.5D,
                pos.getY() + 0.7D,
                pos.getZ() + 0.5D,
                10,
                0.25D,
                0.1D,
                0.25D,
                0.02D
            );
            // UPDATE_ALL_IMMEDIATE updates neighbours and clients after LIT is set to false.
            level.setBlock(
                pos,
                state.setValue(CampfireBlock.LIT, false),
                Block.UPDATE_ALL_IMMEDIATE
            );
        }
    }

    public static void tickUnlit(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        // On the server, an unlit affected campfire with no fuel record gets one with 0 fuel.
        // Otherwise its first lit tick would create data holding the default lit amount.
        if (!level.isClientSide()
            && isAffected(state)
            && !FabricModAttachments.hasFuel(campfire)
        ) {
            getFuelData(campfire, false);
        }
    }

    public static boolean prepareRelight(
        Level level,
        BlockPos pos,
        BlockState state,
        CampfireBlockEntity campfire
    ) {
        // True allows lighting. Unaffected and infinite campfires, and any campfire with fuel
        // left, always pass.
        if (!isAffected(state) || isInfinite(level, pos, state)) {
            return true;
        }
        CampfireFuelData data = getFuelData(campfire, false);
        if (data.burnTimeTicksLeft() > 0) {
            return true;
        }
        if (ForgottenFlamesServices.config().requireFuelToRelight()) {
            return false;
        }
        // When fuel is not required, an empty campfire is refilled to the default burn time,
        // capped at the maximum, before it relights.
        setFuel(
            campfire,
            Math.min(ForgottenFlamesServices.config().defaultBurnTimeTicks(), maximumFuel())
        );
        return true;
    }
}
