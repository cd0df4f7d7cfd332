/*
 * Standing torch that burns down in timed steps and then goes out. Placing it on the server
 * schedules the first tick. Each tick moves STAGE one step and schedules the next tick after a
 * random, config-driven delay. Once the final stage is reached, the next tick swaps in the mapped
 * extinguished torch, or air if there is none. On the client, the stage also decides how often
 * smoke and ember particles appear.
 */
package com.minetix.forgottenflames.fabric.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.block.SmolderingStageLogic;
import com.minetix.forgottenflames.fabric.gameplay.FabricTorchStateMappings;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;

public final class FabricSmolderingTorchBlock extends BaseTorchBlock {
    public static final MapCodec<FabricSmolderingTorchBlock> CODEC = simpleCodec(
        FabricSmolderingTorchBlock::new
    );
    /**
     * Ranges from 1 to 4 and is returned directly by lightLevel, so the light it gives is between
     * 1 and 4.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 4);

    public FabricSmolderingTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(STAGE, SmolderingStageLogic.FIRST_STAGE));
    }

    @Override
    protected MapCodec<? extends FabricSmolderingTorchBlock> codec() {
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
        // The old-state check skips placements where the block stays the same, such as the stage
        // change in tick. Without it, each setBlock there would schedule a second tick on top of
        // the one tick already schedules.
        if (!level.isClientSide() && !oldState.is(state.getBlock())) {
            scheduleNextStage(level, pos, level.getRandom());
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(STAGE);
        // Stages above FINAL_STAGE still have a step left. The one at FINAL_STAGE falls through to
        // burn out on this tick.
        if (stage > SmolderingStageLogic.FINAL_STAGE) {
            // UPDATE_ALL_IMMEDIATE updates neighbours, sends to clients and skips the re-render
            // delay; the stage drops one step per scheduled tick.
            level.setBlock(
                pos,
                state.setValue(STAGE, SmolderingStageLogic.nextStage(stage)),
                Block.UPDATE_ALL_IMMEDIATE
            );
            scheduleNextStage(level, pos, random);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            return;
        }

        // Last stage burned out: swap to the extinguished torch, or remove the block if there is none
        BlockState extinguishedState = FabricTorchStateMappings.getExtinguishedTorchState(state);
        level.setBlock(
            pos,
            extinguishedState != null ? extinguishedState : Blocks.AIR.defaultBlockState(),
            Block.UPDATE_ALL_IMMEDIATE
        );
        // The BLOCK_CHANGE event is sent only when a torch replaces the block, not when it is
        // removed to air.
        if (extinguishedState != null) {
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles come from 0.7 blocks up at the block's horizontal centre, roughly the top of a
        // standing torch.
        addSmolderParticles(state, level, random, pos.getX() + 0.5D, pos.getY() + 0.7D, pos.getZ() + 0.5D);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return FabricTorchStateMappings.getExtinguishedTorchDrop(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    /**
     * Maps the stage straight to a light value: stage 4 gives light 4, stage 1 gives light 1.
     */
    public static int lightLevel(BlockState state) {
        return state.getValue(STAGE);
    }

    /**
     * The tick is scheduled for whatever block is currently at pos, not for this class, so it also
     * works when another block that uses this helper is there.
     */
    public static void scheduleNextStage(Level level, BlockPos pos, RandomSource random) {
        int delay = SmolderingStageLogic.nextStageDelay(random, ForgottenFlamesServices.config());
        level.scheduleTick(pos, level.getBlockState(pos).getBlock(), delay);
    }

    public static void addSmolderParticles(
        BlockState state,
        Level level,
        RandomSource random,
        double centerX,
        double centerY,
        double centerZ
    ) {
        int stage = state.getValue(STAGE);
        if (SmolderingStageLogic.shouldSmoke(stage, random)) {
            level.addParticle(ParticleTypes.SMOKE, centerX, centerY, centerZ, 0.0D, 0.01D, 0.0D);
        }

        SimpleParticleType emberParticle = FabricTorchStateMappings.getSmolderingEmberParticle(state);
        // Embers only appear at stages 3 and 4: a 1 in 14 chance per animate tick at stage 4 and 1
        // in 36 at stage 3. Torches with no mapped ember particle never show them.
        if (emberParticle != null
            && stage >= 3
            && random.nextInt(stage == 4 ? 14 : 36) == 0
        ) {
            level.addParticle(emberParticle, centerX, centerY, centerZ, 0.0D, 0.0D, 0.0D);
        }
    }
}
