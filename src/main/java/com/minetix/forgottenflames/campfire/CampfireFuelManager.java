/*
 * Keeps a burn-time counter for each campfire as a data attachment on its block entity, and puts
 * the fire out when the counter reaches zero. Config flags decide which campfires are affected and
 * which count as infinite, and the tick and relight methods check this first. getFuelData creates
 * the counter lazily, full if the campfire is lit and empty if not, and clamps stored values to
 * the configured maximum. setFuel always clamps and marks the entity changed so the value is
 * saved.
 */
package com.minetix.forgottenflames.campfire;

import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.registry.ModAttachments;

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

public final class CampfireFuelManager {
    private CampfireFuelManager() {
    }

    public static boolean isAffected(BlockState state) {
        if (!ForgottenFlamesConfig.ENABLE_CAMPFIRE_FUEL_SYSTEM.get()) {
            return false;
        }

        // Any block other than the two campfire types is unaffected. For example, a soul campfire
        // with AFFECT_SOUL_CAMPFIRES off returns false.
        return state.is(Blocks.CAMPFIRE)
                ? ForgottenFlamesConfig.AFFECT_NORMAL_CAMPFIRES.get()
                : state.is(Blocks.SOUL_CAMPFIRE) && ForgottenFlamesConfig.AFFECT_SOUL_CAMPFIRES.get();
    }

    /**
     * A campfire never runs out of fuel if it is a soul campfire (when configured) or sits on
     * netherrack or a magma block (when configured).
     */
    public static boolean isInfinite(Level level, BlockPos pos, BlockState state) {
        if (!isAffected(state) || !ForgottenFlamesConfig.ENABLE_INFINITE_CAMPFIRE_SUPPORT.get()) {
            return false;
        }

        if (state.is(Blocks.SOUL_CAMPFIRE) && ForgottenFlamesConfig.SOUL_CAMPFIRES_ARE_INFINITE.get()) {
            return true;
        }

        // Only the block directly beneath counts, and either configured support block is enough.
        BlockState support = level.getBlockState(pos.below());
        return (ForgottenFlamesConfig.INFINITE_IF_ABOVE_NETHERRACK.get()
                && support.is(Blocks.NETHERRACK))
                || (ForgottenFlamesConfig.INFINITE_IF_ABOVE_MAGMA_BLOCK.get()
                && support.is(Blocks.MAGMA_BLOCK));
    }

    public static CampfireFuelData getFuelData(CampfireBlockEntity campfire, boolean lit) {
        CampfireFuelData data = campfire.getExistingDataOrNull(ModAttachments.CAMPFIRE_FUEL);
        int maximum = maximumFuel();

        if (data != null && data.initialized()) {
            // This handles a maximum lowered after the value was stored. For example, 9000 stored
            // with a maximum of 6000 becomes 6000 and is marked for saving.
            int clampedFuel = Math.clamp(data.burnTimeTicksLeft(), 0, maximum);

            if (clampedFuel != data.burnTimeTicksLeft()) {
                data.setBurnTimeTicksLeft(clampedFuel);
                campfire.setChanged();
            }

            return data;
        }

        // A campfire first seen while lit starts with the default burn time capped at the maximum.
        // One first seen unlit starts empty.
        int initialFuel = lit ? Math.min(ForgottenFlamesConfig.DEFAULT_BURN_TIME_TICKS.get(), maximum) : 0;
        data = new CampfireFuelData(initialFuel, true);
        campfire.setData(ModAttachments.CAMPFIRE_FUEL, data);
        return data;
    }

    public static void setFuel(CampfireBlockEntity campfire, int burnTimeTicksLeft) {
        CampfireFuelData data = campfire.getExistingDataOrNull(ModAttachments.CAMPFIRE_FUEL);

        if (data == null) {
            data = getFuelData(campfire, false);
        }

        data.setBurnTimeTicksLeft(Math.clamp(burnTimeTicksLeft, 0, maximumFuel()));
        campfire.setChanged();
    }

    public static int maximumFuel() {
        // The floor of 1 keeps the clamp range 0..maximum valid even if the config holds zero or a
        // negative number.
        return Math.max(1, ForgottenFlamesConfig.MAX_BURN_TIME_TICKS.get());
    }

    public static void tickLit(ServerLevel level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        if (!isAffected(state) || isInfinite(level, pos, state)) {
            return;
        }

        CampfireFuelData data = getFuelData(campfire, true);
        // Fuel drops by one per lit tick and never goes below zero.
        int remaining = Math.max(0, data.burnTimeTicksLeft() - 1);
        setFuel(campfire, remaining);

        // The LIT check keeps the extinguish sound and smoke from repeating on later ticks while
        // fuel stays at zero.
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
                    0.10D,
                    0.25D,
                    0.02D
            );
            level.setBlock(pos, state.setValue(CampfireBlock.LIT, false), Block.UPDATE_ALL_IMMEDIATE);
        }
    }

    public static void tickUnlit(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        // Only campfires without an attachment get one, created empty because the campfire is
        // unlit.
        if (!isAffected(state) || campfire.hasData(ModAttachments.CAMPFIRE_FUEL)) {
            return;
        }

        getFuelData(campfire, false);
    }

    /**
     * Returns whether relighting may go ahead. Unaffected or infinite campfires, and any with fuel
     * left, pass.
     */
    public static boolean prepareRelight(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        if (!isAffected(state) || isInfinite(level, pos, state)) {
            return true;
        }

        CampfireFuelData data = getFuelData(campfire, false);

        if (data.burnTimeTicksLeft() > 0) {
            return true;
        }

        // An empty campfire is refused when fuel is required. Otherwise it is refilled below.
        if (ForgottenFlamesConfig.REQUIRE_FUEL_TO_RELIGHT.get()) {
            return false;
        }

        // The refill uses the same capped default as a newly lit campfire.
        setFuel(campfire, Math.min(ForgottenFlamesConfig.DEFAULT_BURN_TIME_TICKS.get(), maximumFuel()));
        return true;
    }
}
