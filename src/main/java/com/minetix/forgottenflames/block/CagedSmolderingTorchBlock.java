/*
 * Burns a caged torch down through STAGE 4, 3, 2 and 1 on scheduled server ticks, then replaces it
 * with its extinguished counterpart, or with air when no counterpart is mapped. Placement
 * schedules the first tick, and each tick lowers the stage and schedules the next one after a
 * random delay taken from the config. The chain continues only because each tick reschedules
 * itself. The current stage also sets the light level and how often smoke and ember particles
 * appear. Picking the block gives the extinguished item rather than this block's own item.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.gameplay.CagedTorchStateMappings;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;

public final class CagedSmolderingTorchBlock extends CagedTorchBlock {
	public static final MapCodec<CagedSmolderingTorchBlock> CODEC = simpleCodec(CagedSmolderingTorchBlock::new);
	/**
	 * Counts downward: 4 means freshly lit and 1 is the last stage before burning out. The value
	 * is also returned directly as the light level.
	 */
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 4);

	public CagedSmolderingTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// New placements start at the first stage, which is 4, standing upright.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP).setValue(STAGE, SmolderingStageLogic.FIRST_STAGE));
	}

	@Override
	protected MapCodec<? extends CagedSmolderingTorchBlock> codec() {
		return CODEC;
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		// Runs only on the server, and only when a different block was replaced. The stage changes
		// made by setBlock in tick keep the same block, so they don't schedule extra ticks here.
		if (!level.isClientSide() && !oldState.is(state.getBlock())) {
			scheduleNextStage(level, pos, level.getRandom());
		}
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int stage = state.getValue(STAGE);
		// Stages above 1 step down one at a time; for example, stage 2 becomes 1 and schedules one
		// more tick. At stage 1 the code falls through to burning out.
		if (stage > SmolderingStageLogic.FINAL_STAGE) {
			level.setBlock(pos, state.setValue(STAGE, SmolderingStageLogic.nextStage(stage)), Block.UPDATE_ALL_IMMEDIATE);
			scheduleNextStage(level, pos, random);
			// Emits a block-change game event so vibration listeners can detect each stage change.
			level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
			return;
		}
		// Burnt out: swap to the extinguished variant, or remove the block if there is none
		BlockState extinguished = CagedTorchStateMappings.getExtinguishedState(state);
		level.setBlock(pos, extinguished != null ? extinguished : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
		// The event is sent only when a block remains in place; removal to air sends none here.
		if (extinguished != null) {
			level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
		}
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		Direction facing = state.getValue(FACING);
		double x = pos.getX() + 0.5;
		// The flame head sits slightly higher on wall-mounted torches (0.77) than on standing ones
		// (0.74).
		double y = pos.getY() + (facing == Direction.UP ? 0.74 : 0.77);
		double z = pos.getZ() + 0.5;
		if (facing.getAxis().isHorizontal()) {
			// Wall-mounted torches lean away from the wall, so shift the head accordingly
			Direction headOffset = facing.getOpposite();
			// The head moves 0.1875 (3/16) of a block along the direction opposite FACING. For
			// example, FACING north has a Z step of -1, so the opposite direction's Z step is +1
			// and z grows by 0.1875.
			x += 0.1875 * headOffset.getStepX();
			z += 0.1875 * headOffset.getStepZ();
		}
		int stage = state.getValue(STAGE);
		if (SmolderingStageLogic.shouldSmoke(stage, random)) {
			level.addParticle(ParticleTypes.SMOKE, x, y, z, 0.0, 0.01, 0.0);
		}
		SimpleParticleType ember = CagedTorchStateMappings.emberParticle(state);
		// Embers appear only at stages 3 and 4: 1 in 14 calls at stage 4 and 1 in 36 at stage 3.
		// None appear when the mapping returns no particle.
		if (ember != null && stage >= 3 && random.nextInt(stage == 4 ? 14 : 36) == 0) {
			level.addParticle(ember, x, y, z, 0.0, 0.0, 0.0);
		}
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		return CagedTorchStateMappings.getExtinguishedDrop(state);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, STAGE);
	}

	/**
	 * The light level equals the stage, so brightness drops 4, 3, 2, 1 as the torch burns down.
	 */
	public static int lightLevel(BlockState state) {
		return state.getValue(STAGE);
	}

	private static void scheduleNextStage(Level level, BlockPos pos, RandomSource random) {
		// The delay is a tick count between the config's minimum and maximum stage durations,
		// inclusive.
		int delay = SmolderingStageLogic.nextStageDelay(random, ForgottenFlamesServices.config());
		// The block is re-read at pos, so the tick is scheduled for whatever block occupies the
		// position at that moment.
		level.scheduleTick(pos, level.getBlockState(pos).getBlock(), delay);
	}
}
