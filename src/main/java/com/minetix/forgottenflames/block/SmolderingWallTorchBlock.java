/*
 * Smoldering torch fixed to a wall. It inherits stage handling from SmolderingTorchBlock and adds
 * a horizontal FACING, wall-torch support rules and particles placed at the tilted head.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Wall form of the smoldering torch: same stages, scheduling and burn-out, with the vanilla wall
 * FACING kept.
 */
public class SmolderingWallTorchBlock extends SmolderingTorchBlock {
    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<SmolderingWallTorchBlock> CODEC = simpleCodec(SmolderingWallTorchBlock::new);
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    public SmolderingWallTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starting from defaultBlockState() rather than stateDefinition.any() keeps whatever
        // default the superclass registered and only sets FACING on top of it.
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends SmolderingWallTorchBlock> codec() {
        return CODEC;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Support is tested on the block opposite FACING, as for a vanilla wall torch.
        return WallTorchBlock.canSurvive(level, pos, state.getValue(FACING));
    }

    /**
     * The head sits 0.27 toward the wall and 0.22 higher than a standing torch's, as on the vanilla
     * wall torch.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The offset runs from the block centre toward the supporting block. Example: FACING=SOUTH
        // gives towardWall NORTH (stepZ -1), so particles start at x+0.5, y+0.92, z+0.23.
        Direction towardWall = state.getValue(FACING).getOpposite();
        addSmolderParticles(state, level, pos, random, pos.getX() + 0.5D + 0.27D * towardWall.getStepX(),
                pos.getY() + 0.92D, pos.getZ() + 0.5D + 0.27D * towardWall.getStepZ());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This override does not call super, so STAGE must be listed here. Without it the state
        // would lack the stage that the inherited logic reads.
        builder.add(FACING, STAGE);
    }
}
