/*
 * A torch that burns down on scheduled ticks from stage 4 to stage 1, then turns into its
 * extinguished torch or into air. Placing it schedules the first tick. Each later tick lowers the
 * stage through SmolderingStageLogic and schedules the next one, with the delay taken from the
 * config service. The stage also sets the light level and how often particles appear, and
 * pick-block gives the extinguished torch item from TorchStateMappings.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;
import com.minetix.forgottenflames.gameplay.TorchStateMappings;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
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

public class SmolderingTorchBlock extends BaseTorchBlock {
    public static final MapCodec<SmolderingTorchBlock> CODEC = simpleCodec(SmolderingTorchBlock::new);
    /**
     * The stage counts down from FIRST_STAGE (4) to FINAL_STAGE (1), and lightLevel reuses it as
     * the light value.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 4);
    public static final int FIRST_STAGE = 4;
    public static final int FINAL_STAGE = 1;

    public SmolderingTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(STAGE, FIRST_STAGE));
    }

    @Override
    protected MapCodec<? extends SmolderingTorchBlock> codec() {
        return CODEC;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a server placement of a new block schedules a tick. The stage changes made by
        // setBlock in tick keep the same block, so they fail this check and do not queue a second
        // tick, because tick reschedules on its own.
        if (!level.isClientSide() && !oldState.is(state.getBlock())) {
            scheduleNextStage(level, pos);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(STAGE);
        if (stage > FINAL_STAGE) {
            // The stage is written before scheduling because scheduleNextStage reads the block at
            // pos to choose which block to tick.
            level.setBlock(pos, state.setValue(STAGE, SmolderingStageLogic.nextStage(stage)), Block.UPDATE_ALL_IMMEDIATE);
            scheduleNextStage(level, pos, random);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            return;
        }

        // At FINAL_STAGE the torch becomes its mapped extinguished state. If there is no mapping
        // it becomes air, and no game event is sent.
        BlockState extinguishedState = TorchStateMappings.getExtinguishedTorchState(state);
        if (extinguishedState != null) {
            level.setBlock(pos, extinguishedState, Block.UPDATE_ALL_IMMEDIATE);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
        } else {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles come from the centre of the block, 0.7 above its base.
        addSmolderParticles(state, level, pos, random, pos.getX() + 0.5D, pos.getY() + 0.7D, pos.getZ() + 0.5D);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return TorchStateMappings.getExtinguishedTorchDrop(state);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
        return TorchStateMappings.getExtinguishedTorchDrop(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    /**
     * The light equals the stage, so it is 4 when placed and 1 just before the torch goes out.
     */
    public static int lightLevel(BlockState state) {
        return state.getValue(STAGE);
    }

    public static void scheduleNextStage(Level level, BlockPos pos) {
        scheduleNextStage(level, pos, level.getRandom());
    }

    /**
     * The tick is scheduled for whichever block is at pos now, and the delay comes from
     * nextStageDelay.
     */
    public static void scheduleNextStage(Level level, BlockPos pos, RandomSource random) {
        level.scheduleTick(pos, level.getBlockState(pos).getBlock(), nextStageDelay(random));
    }

    public static int nextStageDelay(RandomSource random) {
        return SmolderingStageLogic.nextStageDelay(random, ForgottenFlamesServices.config());
    }

    /**
     * It takes explicit coordinates, so a caller can emit from a point other than the block
     * centre.
     */
    static void addSmolderParticles(BlockState state, Level level, BlockPos pos, RandomSource random, double x, double y, double z) {
        int stage = state.getValue(STAGE);
        if (SmolderingStageLogic.shouldSmoke(stage, random)) {
            level.addParticle(ParticleTypes.SMOKE, x, y, z, 0.0D, 0.01D, 0.0D);
        }

        SimpleParticleType emberParticle = TorchStateMappings.getSmolderingEmberParticle(state);
        // Embers appear only at stages 3 and 4. The chance is 1 in 14 per animate tick at stage 4
        // and 1 in 36 at stage 3. There are no embers when TorchStateMappings gives no particle.
        if (emberParticle != null && stage >= 3 && random.nextInt(stage == 4 ? 14 : 36) == 0) {
            level.addParticle(emberParticle, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }
}
