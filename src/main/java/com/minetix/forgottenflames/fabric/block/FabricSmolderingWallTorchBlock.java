/*
 * Fabric wall torch that burns down on scheduled block ticks. Placing it schedules a tick. While
 * STAGE is above SmolderingStageLogic.FINAL_STAGE, each tick sets it to nextStage and schedules
 * the next tick. At the final stage it becomes its mapped extinguished state, or air if there is
 * none. Scheduling and particles come from FabricSmolderingTorchBlock's static helpers, and
 * FabricTorchStateMappings supplies the unlit state and the pick-block item.
 */
package com.minetix.forgottenflames.fabric.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.block.SmolderingStageLogic;
import com.minetix.forgottenflames.fabric.gameplay.FabricTorchStateMappings;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Wall form of the smoldering torch, burning down through the same stages as
 * FabricSmolderingTorchBlock, with the vanilla wall FACING kept.
 */
public final class FabricSmolderingWallTorchBlock extends BaseTorchBlock {
    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<FabricSmolderingWallTorchBlock> CODEC = simpleCodec(
        FabricSmolderingWallTorchBlock::new
    );
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    public FabricSmolderingWallTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts at FIRST_STAGE, so a newly placed torch burns through the full
        // sequence.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(FabricSmolderingTorchBlock.STAGE, SmolderingStageLogic.FIRST_STAGE));
    }

    @Override
    protected MapCodec<? extends FabricSmolderingWallTorchBlock> codec() {
        return CODEC;
    }

    @Override
    protected void onPlace(
        BlockState state,
        Level level,
        BlockPos pos,
        BlockState oldState,
        boolean movedByPiston
    ) {
        // Ticks are scheduled only on the server, and only when a different block stood here
        // before. A stage change made by tick() keeps the same block, so it does not add a second
        // tick on top of the one tick() schedules itself.
        if (!level.isClientSide() && !oldState.is(state.getBlock())) {
            FabricSmolderingTorchBlock.scheduleNextStage(level, pos, level.getRandom());
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(FabricSmolderingTorchBlock.STAGE);
        // Stages above FINAL_STAGE still advance; a torch at FINAL_STAGE or below burns out
        // further down.
        if (stage > SmolderingStageLogic.FINAL_STAGE) {
            // UPDATE_ALL_IMMEDIATE notifies neighbours and clients and re-renders at once.
            level.setBlock(
                pos,
                state.setValue(FabricSmolderingTorchBlock.STAGE, SmolderingStageLogic.nextStage(stage)),
                Block.UPDATE_ALL_IMMEDIATE
            );
            // This explicit scheduling is needed because onPlace skips same-block changes; without
            // it the torch would stop at this stage.
            FabricSmolderingTorchBlock.scheduleNextStage(level, pos, random);
            // The BLOCK_CHANGE game event lets vibration listeners react to each stage step.
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            return;
        }

        // When no mapping exists the torch becomes air, and no BLOCK_CHANGE event is emitted for
        // that removal.
        BlockState extinguishedState = FabricTorchStateMappings.getExtinguishedTorchState(state);
        level.setBlock(
            pos,
            extinguishedState != null ? extinguishedState : Blocks.AIR.defaultBlockState(),
            Block.UPDATE_ALL_IMMEDIATE
        );
        if (extinguishedState != null) {
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
        }
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return WallTorchBlock.canSurvive(level, pos, state.getValue(FACING));
    }

    /**
     * Particles rise from the torch head, 0.27 toward the wall and 0.22 higher than a standing
     * torch's, as on the vanilla wall torch.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Example: FACING=EAST gives towardWall WEST (stepX -1), so particles start at x+0.23,
        // y+0.92, z+0.5.
        Direction towardWall = state.getValue(FACING).getOpposite();
        FabricSmolderingTorchBlock.addSmolderParticles(
            state,
            level,
            random,
            pos.getX() + 0.5D + 0.27D * towardWall.getStepX(),
            pos.getY() + 0.92D,
            pos.getZ() + 0.5D + 0.27D * towardWall.getStepZ()
        );
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block gives the extinguished torch item rather than an item for this block.
        return FabricTorchStateMappings.getExtinguishedTorchDrop(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // STAGE is the same property object used by FabricSmolderingTorchBlock, so stage values
        // match between the standing and wall forms.
        builder.add(FACING, FabricSmolderingTorchBlock.STAGE);
    }
}
