/*
 * Runs a short timed change between lantern states. After placement, a tick every STAGE_DELAY game
 * ticks raises STAGE from 0 to 3. At stage 3 the block becomes "ember_lantern" if its own path
 * starts with "igniting_", and "extinguished_ember_lantern" otherwise. Both targets are looked up
 * in the same namespace and keep HANGING and WATERLOGGED. The light level rises with the stage
 * while igniting and falls with it otherwise, and a waterlogged lantern ends extinguished at its
 * next tick.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;

public class EmberLanternTransitionBlock extends LanternBlock {
	public static final MapCodec<EmberLanternTransitionBlock> CODEC = simpleCodec(EmberLanternTransitionBlock::new);
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
	private static final int FINAL_STAGE = 3;
	/**
	 * A full run from stage 0 takes 16 ticks. Placement schedules a tick at 4, stage 0 becomes 1
	 * there and schedules 8, stage 1 becomes 2 and schedules 12, stage 2 becomes 3 and schedules
	 * 16, and at 16 the stage-3 tick finishes the transition.
	 */
	private static final int STAGE_DELAY = 4;

	public EmberLanternTransitionBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Transitions start at stage 0, neither hanging nor waterlogged, until placement supplies
		// other values.
		registerDefaultState(stateDefinition.any().setValue(HANGING, false).setValue(WATERLOGGED, false).setValue(STAGE, 0));
	}

	@Override
	public MapCodec<? extends EmberLanternTransitionBlock> codec() {
		return CODEC;
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		// Runs only on the server, and only when a different block was replaced. Later stage
		// changes keep the same block, so they don't schedule ticks here.
		if (!level.isClientSide() && !oldState.is(state.getBlock())) {
			level.scheduleTick(pos, state.getBlock(), STAGE_DELAY);
		}
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Water always puts the lantern out, whichever way it was transitioning
		if (state.getValue(WATERLOGGED)) {
			finishTransition(level, pos, state, "extinguished_ember_lantern");
			return;
		}
		int stage = state.getValue(STAGE);
		if (stage < FINAL_STAGE) {
			// Because same-block state changes skip the onPlace scheduling, this explicit
			// reschedule is what keeps the stages advancing.
			level.setBlock(pos, state.setValue(STAGE, stage + 1), Block.UPDATE_ALL_IMMEDIATE);
			level.scheduleTick(pos, state.getBlock(), STAGE_DELAY);
			level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
			return;
		}
		String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		// Any path without the "igniting_" prefix ends as the extinguished lantern.
		finishTransition(level, pos, state, path.startsWith("igniting_") ? "ember_lantern" : "extinguished_ember_lantern");
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		// Picking the block gives the extinguished lantern item from the same namespace, whatever
		// the stage or direction.
		return new ItemStack(getSiblingBlock(state, "extinguished_ember_lantern"));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Keeps the HANGING and WATERLOGGED properties that LanternBlock defines, then adds STAGE.
		super.createBlockStateDefinition(builder);
		builder.add(STAGE);
	}

	public static int lightLevel(BlockState state) {
		int stage = state.getValue(STAGE);
		String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		// Igniting lanterns rise through light levels 0, 3, 7 and 10 across stages 0 to 3, while
		// others fall through 12, 8, 3 and 0. For example, stage 2 gives 7 when igniting and 3
		// otherwise.
		return path.startsWith("igniting_") ? (switch (stage) {
			case 1 -> 3;
			case 2 -> 7;
			case 3 -> 10;
			default -> 0;
		})
			: (switch (stage) {
			case 0 -> 12;
			case 1 -> 8;
			case 2 -> 3;
			default -> 0;
		});
	}

	private static void finishTransition(ServerLevel level, BlockPos pos, BlockState state, String targetPath) {
		// The target starts from its default state, with this lantern's HANGING and WATERLOGGED
		// copied onto it.
		BlockState target = copyLanternState(state, getSiblingBlock(state, targetPath).defaultBlockState());
		level.setBlock(pos, target, Block.UPDATE_ALL_IMMEDIATE);
		level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
	}

	// Looks up a block with the given path in the same namespace as the current block
	private static Block getSiblingBlock(BlockState state, String targetPath) {
		Identifier currentId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(currentId.getNamespace(), targetPath));
	}

	public static BlockState copyLanternState(BlockState source, BlockState target) {
		// Only HANGING and WATERLOGGED are carried over; any other properties of the target keep
		// the values they already have.
		return target.setValue(HANGING, source.getValue(HANGING)).setValue(WATERLOGGED, source.getValue(WATERLOGGED));
	}
}
