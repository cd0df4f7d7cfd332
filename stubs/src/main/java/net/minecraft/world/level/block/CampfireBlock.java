// Stand-in for Minecraft's CampfireBlock: lit or not, takes raw food, lights from a burning
// projectile, and is put out by dowse.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public class CampfireBlock extends Block implements EntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public static final BooleanProperty SIGNAL_FIRE = BlockStateProperties.SIGNAL_FIRE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    private final RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> recipeCheck =
        RecipeManager.createCheck(RecipeType.CAMPFIRE_COOKING);

    public CampfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement is not overridden, so a placed campfire keeps this state, while Minecraft
        // faces it by the player and leaves it unlit and waterlogged in water.
        registerDefaultState(stateDefinition.any().setValue(LIT, true).setValue(SIGNAL_FIRE, false)
            .setValue(WATERLOGGED, false).setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends CampfireBlock> codec() {
        return simpleCodec(CampfireBlock::new);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT, SIGNAL_FIRE, WATERLOGGED, FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CampfireBlockEntity(pos, state);
    }

    /** A lit campfire cooks; an unlit one lets cooking cool down. */
    @Override
    public void tickBlockEntity(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Only the server cook and cooldown paths exist here, while Minecraft also ticks smoke
        // particles on the client while lit.
        if (state.getValue(LIT)) {
            CampfireBlockEntity.cookTick((ServerLevel) level, pos, state, (CampfireBlockEntity) blockEntity, recipeCheck);
        } else {
            CampfireBlockEntity.cooldownTick(level, pos, state, (CampfireBlockEntity) blockEntity);
        }
    }

    /** Raw food with a campfire recipe goes onto a free slot. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire && level instanceof ServerLevel serverLevel
            && serverLevel.recipeAccess().getRecipeFor(RecipeType.CAMPFIRE_COOKING, new SingleRecipeInput(stack), level).isPresent()) {
            return campfire.placeFood(serverLevel, player, stack) ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        // Minecraft also checks projectile.mayInteract at this position, which this stub leaves
        // out.
        if (level instanceof ServerLevel && projectile.isOnFire() && canLight(state)) {
            level.setBlock(hit.getBlockPos(), state.setValue(LIT, true), UPDATE_ALL_IMMEDIATE);
        }
    }

    public static boolean canLight(BlockState state) {
        return state.getBlock() instanceof CampfireBlock && !state.getValue(WATERLOGGED) && !state.getValue(LIT);
    }

    public static void dowse(Entity entity, LevelAccessor level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) instanceof CampfireBlockEntity campfire) {
            campfire.dowse();
        }
        ((Level) level).gameEvent(entity, GameEvent.BLOCK_CHANGE, pos);
    }
}
