/*
 * Standing torch block with no behaviour of its own beyond the base torch. Pick-block gives the
 * item mapped for the extinguished torch, looked up from the clicked state, rather than this
 * block's own item.
 */
package com.minetix.forgottenflames.fabric.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.fabric.gameplay.FabricTorchStateMappings;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FabricDormantTorchBlock extends BaseTorchBlock {
    public static final MapCodec<FabricDormantTorchBlock> CODEC = simpleCodec(FabricDormantTorchBlock::new);

    public FabricDormantTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends FabricDormantTorchBlock> codec() {
        return CODEC;
    }

    /**
     * The state is passed to the mapping so the returned item can depend on which torch this state
     * belongs to.
     */
    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return FabricTorchStateMappings.getExtinguishedTorchDrop(state);
    }
}
