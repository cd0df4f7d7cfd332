/*
 * Unlit wall torch block that stores only a horizontal FACING. It can stay only where the block
 * opposite FACING would hold a vanilla wall torch, and it takes its facing from the side that was
 * clicked.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Wall torch with no flame. FACING is the vanilla wall torch property, so the facing copies
 * straight across between the two.
 */
public class ExtinguishedWallTorchBlock extends BaseTorchBlock {
	/**
	 * The codec rebuilds the block from its properties alone, because the class has no other
	 * fields.
	 */
	public static final MapCodec<ExtinguishedWallTorchBlock> CODEC = simpleCodec(ExtinguishedWallTorchBlock::new);
	/**
	 * This property holds only NORTH, EAST, SOUTH and WEST, so UP and DOWN can never be stored.
	 */
	public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

	public ExtinguishedWallTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// NORTH is only a default until placement picks the real side.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected MapCodec<? extends ExtinguishedWallTorchBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Support is tested on the block opposite FACING, using the same rule as a vanilla wall
		// torch.
		return WallTorchBlock.canSurvive(level, pos, state.getValue(FACING));
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction face = context.getClickedFace();
		// Clicking a top or bottom face returns null, which refuses the placement. For example,
		// clicking the south side of a block gives FACING=SOUTH, with the torch pointing away from
		// that block.
		return face.getAxis().isHorizontal() ? defaultBlockState().setValue(FACING, face) : null;
	}
}
