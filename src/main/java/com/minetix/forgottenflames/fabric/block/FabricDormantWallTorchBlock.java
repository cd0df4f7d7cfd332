/*
 * Wall-mounted counterpart of the dormant torch, built on the shared extinguished wall torch
 * block. Its only change is that pick-block returns the extinguished torch item mapped from the
 * state, not the block's own item.
 */
package com.minetix.forgottenflames.fabric.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.block.ExtinguishedWallTorchBlock;
import com.minetix.forgottenflames.fabric.gameplay.FabricTorchStateMappings;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FabricDormantWallTorchBlock extends ExtinguishedWallTorchBlock {
    public static final MapCodec<FabricDormantWallTorchBlock> CODEC = simpleCodec(
        FabricDormantWallTorchBlock::new
    );

    public FabricDormantWallTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends FabricDormantWallTorchBlock> codec() {
        return CODEC;
    }

    /**
     * Uses the same mapping as the standing dormant and smoldering torches, so all of them pick
     * the same kind of item.
     */
    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return FabricTorchStateMappings.getExtinguishedTorchDrop(state);
    }
}
