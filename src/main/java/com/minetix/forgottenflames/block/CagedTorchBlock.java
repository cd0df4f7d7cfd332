package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Torch in a cage, standing (UP) or fixed to a wall facing away from it. One class serves every
 * caged variant; CagedTorchStateMappings tells them apart by registry path.
 */
public class CagedTorchBlock extends Block {
	public static final MapCodec<CagedTorchBlock> CODEC = simpleCodec(CagedTorchBlock::new);
	/**
	 * DOWN is left out, so a caged torch has no hanging form.
	 */
	public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class,
			Direction.UP, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

	public CagedTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A newly registered caged torch stands upright.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP));
	}

	@Override
	protected MapCodec<? extends CagedTorchBlock> codec() {
		return CODEC;
	}

	/**
	 * Against the side of a block the cage faces away from it; anywhere else it stands upright.
	 */
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction face = context.getClickedFace();
		// Clicking a block's east face gives FACING=EAST. Clicking a top or bottom face gives UP.
		return defaultBlockState().setValue(FACING, face.getAxis().isHorizontal() ? face : Direction.UP);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}
}
