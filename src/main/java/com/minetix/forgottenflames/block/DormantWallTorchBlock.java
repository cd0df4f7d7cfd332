/*
 * A wall torch that builds on ExtinguishedWallTorchBlock and changes one thing: picking it gives
 * the extinguished torch item mapped from its state.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.gameplay.TorchStateMappings;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DormantWallTorchBlock extends ExtinguishedWallTorchBlock {
	public static final MapCodec<DormantWallTorchBlock> CODEC = simpleCodec(DormantWallTorchBlock::new);

	public DormantWallTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends DormantWallTorchBlock> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		return TorchStateMappings.getExtinguishedTorchDrop(state);
	}

	/**
	 * Gives the same item as the four-argument form, for callers that also pass the player.
	 */
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
		return TorchStateMappings.getExtinguishedTorchDrop(state);
	}
}
