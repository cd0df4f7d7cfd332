/*
 * Puts out and relights torches and lanterns through three entry points: right-clicks via the
 * block-use callback, water arriving next to a torch, and burning projectiles hitting a block.
 * Torch conversions are looked up in FabricTorchStateMappings. Lanterns use two mirrored tables
 * between the vanilla lanterns and the mod's extinguished lantern blocks, carrying hanging and
 * waterlogged across. canUseGameplayInteraction is the shared config gate for clicks and
 * projectiles, while the water path checks the torch toggles itself and removes the torch, leaving
 * its extinguished item. World changes happen only on the server.
 */
package com.minetix.forgottenflames.fabric.gameplay;

import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.fabric.registry.FabricModBlocks;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

public final class FabricLightSourceInteractions {

    /**
     * Neighbours tried when pos itself holds water: below and the four sides, never above, so a
     * torch standing on top of the water block is left alone.
     */
    private static final Direction[] WATER_SPREAD_DIRECTIONS = new Direction[]{
            Direction.DOWN,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
    };

    /**
     * Directions checked for water around a torch at pos: above and the four sides, never below,
     * so water underneath a torch does not put it out.
     */
    private static final Direction[] WATER_TOUCH_DIRECTIONS = new Direction[]{
            Direction.UP,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
    };

    private FabricLightSourceInteractions() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register(FabricLightSourceInteractions::interact);
    }

    /**
     * Handles both sides of the contact: if pos is water it tries each spread neighbour, and if
     * water touches pos it tries pos itself. A position that is neither leaves everything
     * untouched.
     */
    public static void handleWaterNeighborUpdate(Level level, BlockPos pos) {
        if (level.isClientSide()) {
            return;
        }

        boolean extinguishedAny = false;
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            for (Direction direction : WATER_SPREAD_DIRECTIONS) {
                // |= does not short-circuit, so every neighbour is tried even after one has gone
                // out, and a single sound plays for all of them.
                extinguishedAny |= extinguishTorchFromWater(level, pos.relative(direction));
            }
        }

        // This does not check that pos holds a torch; extinguishTorchFromWater returns false for
        // states without an extinguished torch drop.
        if (isTorchTouchedByWater(level, pos)) {
            extinguishedAny |= extinguishTorchFromWater(level, pos);
        }

        if (extinguishedAny) {
            level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    public static void handleProjectileHit(Projectile projectile, HitResult hitResult) {
        Level level = projectile.level();
        if (level.isClientSide()) {
            return;
        }
        // Only a burning projectile that hit a block can relight anything; misses and entity hits
        // return early.
        if (!projectile.isOnFire() || hitResult.getType() != HitResult.Type.BLOCK
                || !(hitResult instanceof BlockHitResult blockHitResult)) {
            return;
        }

        BlockPos pos = blockHitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        // Smoldering and dormant torches pass the shared gate, but they are excluded here even
        // though the click path does not exclude them.
        if (!canUseGameplayInteraction(state, config)
                || FabricTorchStateMappings.isSmolderingTorchState(state)
                || FabricTorchStateMappings.isDormantTorchState(state)) {
            return;
        }

        BlockState lit = getLitState(state);
        if (lit != null) {
            applyRelight(level, pos, projectile, lit);
            playIgnitionSound(level, pos);
        }
    }

    private static InteractionResult interact(
            Player player,
            Level level,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        // The callback runs before the game's own spectator check, so spectators are turned away
        // here.
        if (player.isSpectator()) {
            return InteractionResult.PASS;
        }
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = player.getItemInHand(hand);
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();

        // An empty hand means extinguish, which needs the feature on, the block allowed by config,
        // and sneaking when config requires it.
        if (stack.isEmpty()) {
            if (!config.enableEmptyHandExtinguish()) {
                return InteractionResult.PASS;
            }
            if (!canUseGameplayInteraction(state, config)) {
                return InteractionResult.PASS;
            }
            if (config.requireShiftToExtinguish() && !player.isShiftKeyDown()) {
                return InteractionResult.PASS;
            }

            // With smoldering enabled, a torch that has a smoldering state goes there; otherwise,
            // or when no smoldering state exists, the fully extinguished state is used.
            BlockState extinguished = config.enableSmoldering()
                    ? FabricTorchStateMappings.getSmolderingTorchState(state)
                    : null;
            if (extinguished == null) {
                extinguished = getExtinguishedState(state);
            }
            if (extinguished == null) {
                // null means the block has no extinguished form, so the click passes to vanilla.
                return InteractionResult.PASS;
            }
            if (!level.isClientSide()) {
                // UPDATE_ALL notifies neighbours and clients; UPDATE_IMMEDIATE asks the client to
                // re-render at once.
                level.setBlock(pos, extinguished, Block.UPDATE_ALL | Block.UPDATE_IMMEDIATE);
                level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
            }
            // Both sides return SUCCESS, so the click ends here.
            return InteractionResult.SUCCESS;
        }

        // Only an enabled flint and steel or fire charge can relight; any other held item passes.
        if (!isIgnitionSourceEnabled(stack, config) || !canUseGameplayInteraction(state, config)) {
            return InteractionResult.PASS;
        }

        BlockState lit = getLitState(state);
        if (lit == null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            level.setBlock(pos, lit, Block.UPDATE_ALL | Block.UPDATE_IMMEDIATE);
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
            playIgnitionSound(level, pos, stack);
            // Flint and steel loses one durability point in the using hand's slot and a fire
            // charge is used up; players with infinite materials lose neither.
            if (!player.hasInfiniteMaterials()) {
                if (stack.is(Items.FLINT_AND_STEEL)) {
                    stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                } else {
                    stack.consume(1, player);
                }
            }
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean isIgnitionSourceEnabled(ItemStack stack, ForgottenFlamesConfigView config) {
        if (stack.is(Items.FLINT_AND_STEEL)) {
            return config.enableFlintAndSteelRelight();
        }
        return stack.is(Items.FIRE_CHARGE) && config.enableFireChargeRelight();
    }

    /**
     * Torch states need torch extinguishing on, and redstone torches also need the redstone
     * toggle. Other blocks qualify only as LanternBlock instances with lantern extinguishing on.
     * The same gate guards relighting, so turning off torch extinguishing also stops torches being
     * relit by click or projectile.
     */
    private static boolean canUseGameplayInteraction(BlockState state, ForgottenFlamesConfigView config) {
        if (isOpenTorchState(state)) {
            return config.enableTorchExtinguishing()
                    && (config.allowRedstoneTorchExtinguishing()
                    || !FabricTorchStateMappings.isRedstoneTorchState(state));
        }
        return state.getBlock() instanceof LanternBlock && config.enableLanternExtinguishing();
    }

    private static boolean isOpenTorchState(BlockState state) {
        // A state counts as a torch if any of the four mapping lookups recognises it.
        return FabricTorchStateMappings.getSmolderingTorchState(state) != null
                || FabricTorchStateMappings.getLitTorchState(state) != null
                || FabricTorchStateMappings.isSmolderingTorchState(state)
                || FabricTorchStateMappings.isDormantTorchState(state);
    }

    private static boolean isTorchTouchedByWater(Level level, BlockPos pos) {
        for (Direction direction : WATER_TOUCH_DIRECTIONS) {
            if (level.getFluidState(pos.relative(direction)).is(FluidTags.WATER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the torch toggles directly instead of canUseGameplayInteraction. States with no
     * extinguished torch drop return false and stay as they are.
     */
    private static boolean extinguishTorchFromWater(Level level, BlockPos pos) {
        ForgottenFlamesConfigView config = ForgottenFlamesServices.config();
        BlockState state = level.getBlockState(pos);
        if (!config.enableTorchExtinguishing()
                || (!config.allowRedstoneTorchExtinguishing()
                && FabricTorchStateMappings.isRedstoneTorchState(state))) {
            return false;
        }

        ItemStack drop = FabricTorchStateMappings.getExtinguishedTorchDrop(state);
        if (drop.isEmpty()) {
            return false;
        }

        // The torch is replaced by air rather than by an extinguished block, and its extinguished
        // item is popped into the world; the game event has no entity source.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_IMMEDIATE);
        Block.popResource(level, pos, drop);
        level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
        return true;
    }

    /**
     * Torch mappings are tried first, then ten lantern blocks by exact identity: plain, soul, and
     * each weathering and waxed copper stage. Anything else gives null.
     */
    private static @Nullable BlockState getExtinguishedState(BlockState state) {
        BlockState torchState = FabricTorchStateMappings.getExtinguishedTorchState(state);
        if (torchState != null) {
            return torchState;
        }

        Block block = state.getBlock();
        if (block == Blocks.LANTERN) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_LANTERN.defaultBlockState());
        }
        if (block == Blocks.SOUL_LANTERN) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_SOUL_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.weathering().unaffected()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.weathering().exposed()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.weathering().weathered()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.weathering().oxidized()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.waxed().unaffected()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.waxed().exposed()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.waxed().weathered()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN.defaultBlockState());
        }
        if (block == Blocks.COPPER_LANTERN.waxed().oxidized()) {
            return copyLanternState(state, FabricModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN.defaultBlockState());
        }
        return null;
    }

    /**
     * Inverse of getExtinguishedState, so the two tables must list the same pairs; a lantern
     * missing from one side could be put out but not relit, or the reverse.
     */
    private static @Nullable BlockState getLitState(BlockState state) {
        BlockState torchState = FabricTorchStateMappings.getLitTorchState(state);
        if (torchState != null) {
            return torchState;
        }

        Block block = state.getBlock();
        if (block == FabricModBlocks.EXTINGUISHED_LANTERN) {
            return copyLanternState(state, Blocks.LANTERN.defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_SOUL_LANTERN) {
            return copyLanternState(state, Blocks.SOUL_LANTERN.defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.weathering().unaffected().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.weathering().exposed().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.weathering().weathered().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.weathering().oxidized().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.waxed().unaffected().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.waxed().exposed().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.waxed().weathered().defaultBlockState());
        }
        if (block == FabricModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN) {
            return copyLanternState(state, Blocks.COPPER_LANTERN.waxed().oxidized().defaultBlockState());
        }
        return null;
    }

    /**
     * Keeps a hanging lantern hanging and a waterlogged one waterlogged. Both states need HANGING
     * and WATERLOGGED, or getValue and setValue throw IllegalArgumentException.
     */
    private static BlockState copyLanternState(BlockState source, BlockState target) {
        return target
                .setValue(LanternBlock.HANGING, source.getValue(LanternBlock.HANGING))
                .setValue(LanternBlock.WATERLOGGED, source.getValue(LanternBlock.WATERLOGGED));
    }

    /**
     * A fire charge gets pitch (a - b) * 0.2 + 1 from two random floats, which falls between 0.8
     * and 1.2 and clusters near 1. Any other stack gets a uniform 0.8 to 1.2.
     */
    private static void playIgnitionSound(Level level, BlockPos pos, ItemStack stack) {
        if (stack.is(Items.FIRE_CHARGE)) {
            level.playSound(
                    null,
                    pos,
                    SoundEvents.FIRECHARGE_USE,
                    SoundSource.BLOCKS,
                    1.0F,
                    (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F
            );
        } else {
            level.playSound(
                    null,
                    pos,
                    SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.BLOCKS,
                    1.0F,
                    level.getRandom().nextFloat() * 0.4F + 0.8F
            );
        }
    }

    /**
     * The projectile is passed as the source of the block-change game event.
     */
    private static void applyRelight(Level level, BlockPos pos, Entity source, BlockState litState) {
        level.setBlock(pos, litState, Block.UPDATE_ALL | Block.UPDATE_IMMEDIATE);
        level.gameEvent(source, GameEvent.BLOCK_CHANGE, pos);
    }

    /**
     * Used for projectile relights, which have no item stack, so they always sound like flint and
     * steel.
     */
    private static void playIgnitionSound(Level level, BlockPos pos) {
        level.playSound(
                null,
                pos,
                SoundEvents.FLINTANDSTEEL_USE,
                SoundSource.BLOCKS,
                1.0F,
                level.getRandom().nextFloat() * 0.4F + 0.8F
        );
    }
}
