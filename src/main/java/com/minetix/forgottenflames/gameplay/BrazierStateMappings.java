/*
 * Maps each regular and soul brazier variant to its lit or extinguished counterpart by comparing
 * the state's block with the registered brazier blocks, and answers membership checks the same
 * way. Each result is the target block's default state, and null means the block has no such
 * transition.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.registry.ModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BrazierStateMappings {
    private BrazierStateMappings() {}

    /**
     * Lit and dormant braziers both go to the extinguished block of the same family. An already
     * extinguished brazier or a non-brazier block gives null. No property of the source state is
     * carried over.
     */
    public static BlockState getExtinguishedState(BlockState state) {
        Block block = state.getBlock();
        if (block == ModBlocks.BRAZIER.get() || block == ModBlocks.DORMANT_BRAZIER.get()) {
            return ModBlocks.EXTINGUISHED_BRAZIER.get().defaultBlockState();
        }
        if (block == ModBlocks.SOUL_BRAZIER.get() || block == ModBlocks.DORMANT_SOUL_BRAZIER.get()) {
            return ModBlocks.EXTINGUISHED_SOUL_BRAZIER.get().defaultBlockState();
        }
        return null;
    }

    /**
     * Extinguished and dormant braziers both relight to the lit block of their family, while an
     * already lit brazier or any other block gives null.
     */
    public static BlockState getLitState(BlockState state) {
        Block block = state.getBlock();
        if (block == ModBlocks.EXTINGUISHED_BRAZIER.get() || block == ModBlocks.DORMANT_BRAZIER.get()) {
            return ModBlocks.BRAZIER.get().defaultBlockState();
        }
        if (block == ModBlocks.EXTINGUISHED_SOUL_BRAZIER.get() || block == ModBlocks.DORMANT_SOUL_BRAZIER.get()) {
            return ModBlocks.SOUL_BRAZIER.get().defaultBlockState();
        }
        return null;
    }

    /**
     * True for any of the six blocks, lit, extinguished or dormant, in either the regular or the
     * soul family.
     */
    public static boolean isBrazierState(BlockState state) {
        Block block = state.getBlock();
        return block == ModBlocks.BRAZIER.get()
                || block == ModBlocks.EXTINGUISHED_BRAZIER.get()
                || block == ModBlocks.DORMANT_BRAZIER.get()
                || block == ModBlocks.SOUL_BRAZIER.get()
                || block == ModBlocks.EXTINGUISHED_SOUL_BRAZIER.get()
                || block == ModBlocks.DORMANT_SOUL_BRAZIER.get();
    }

    /**
     * True only for the three soul-family blocks, so it returns a subset of what isBrazierState
     * accepts.
     */
    public static boolean isSoulBrazierState(BlockState state) {
        Block block = state.getBlock();
        return block == ModBlocks.SOUL_BRAZIER.get()
                || block == ModBlocks.EXTINGUISHED_SOUL_BRAZIER.get()
                || block == ModBlocks.DORMANT_SOUL_BRAZIER.get();
    }
}
