/*
 * Maps ember lantern variants through transitional blocks. A lit lantern goes to an extinguishing
 * block, extinguished or dormant lanterns go to an igniting block, and a dormant lantern or water
 * leads straight to extinguished. Every mapped state copies HANGING and WATERLOGGED from its
 * source, so the lantern keeps its mounting and water.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.registry.ModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class EmberLanternStateMappings {
    private EmberLanternStateMappings() {}

    /**
     * A lit lantern passes through the extinguishing block, while a dormant one goes directly to
     * extinguished. Extinguished and transitional lanterns give null.
     */
    public static BlockState getExtinguishedState(BlockState state) {
        Block block = state.getBlock();
        if (block == ModBlocks.EMBER_LANTERN.get()) {
            return copyState(state, ModBlocks.EXTINGUISHING_EMBER_LANTERN.get().defaultBlockState());
        }
        if (block == ModBlocks.DORMANT_EMBER_LANTERN.get()) {
            return copyState(state, ModBlocks.EXTINGUISHED_EMBER_LANTERN.get().defaultBlockState());
        }

        return null;
    }

    /**
     * Any variant except the extinguished one, including igniting and extinguishing, jumps
     * straight to extinguished and skips the transitional block.
     */
    public static BlockState getWaterExtinguishedState(BlockState state) {
        if (!isEmberLanternState(state) || state.getBlock() == ModBlocks.EXTINGUISHED_EMBER_LANTERN.get()) {
            return null;
        }

        return copyState(state, ModBlocks.EXTINGUISHED_EMBER_LANTERN.get().defaultBlockState());
    }

    /**
     * Both extinguished and dormant lanterns relight through the igniting block. Lit or
     * transitional lanterns give null.
     */
    public static BlockState getLitState(BlockState state) {
        Block block = state.getBlock();
        if (block != ModBlocks.EXTINGUISHED_EMBER_LANTERN.get() && block != ModBlocks.DORMANT_EMBER_LANTERN.get()) {
            return null;
        }

        return copyState(state, ModBlocks.IGNITING_EMBER_LANTERN.get().defaultBlockState());
    }

    /**
     * Includes the two transitional blocks as well as the lit, dormant and extinguished ones.
     */
    public static boolean isEmberLanternState(BlockState state) {
        Block block = state.getBlock();
        return block == ModBlocks.EMBER_LANTERN.get()
                || block == ModBlocks.DORMANT_EMBER_LANTERN.get()
                || block == ModBlocks.EXTINGUISHED_EMBER_LANTERN.get()
                || block == ModBlocks.IGNITING_EMBER_LANTERN.get()
                || block == ModBlocks.EXTINGUISHING_EMBER_LANTERN.get();
    }

    /**
     * Both states must have the LanternBlock HANGING and WATERLOGGED properties, because getValue
     * throws for a property the state lacks.
     */
    private static BlockState copyState(BlockState source, BlockState target) {
        return target.setValue(LanternBlock.HANGING, source.getValue(LanternBlock.HANGING))
                .setValue(LanternBlock.WATERLOGGED, source.getValue(LanternBlock.WATERLOGGED));
    }
}
