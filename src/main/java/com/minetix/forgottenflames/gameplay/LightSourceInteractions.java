/*
 * Switches light-source blocks between lit, smoldering and extinguished states in response to
 * three NeoForge events: right-clicking a block, a neighbor notification near water, and a burning
 * projectile hitting a block. Each handler first checks the config toggles through
 * canUseGameplayInteraction. It then asks the caged torch, ember lantern, brazier and torch
 * mapping classes for a target state, and falls back to fixed pairs of vanilla and mod lanterns.
 * The new state is written with UPDATE_ALL_IMMEDIATE and a BLOCK_CHANGE game event. Block changes,
 * sounds and particles happen only on the server; on the client a right-click is only cancelled.
 * Everything is static, and the class holds no mutable state.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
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
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class LightSourceInteractions {
    /**
     * Neighbors that water at a changed position can reach: the block below and the four
     * horizontal blocks. UP is left out, so a light above the water is not doused from this side.
     */
    private static final Direction[] WATER_SPREAD_DIRECTIONS = {
            Direction.DOWN,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST,
    };
    /**
     * The mirror of WATER_SPREAD_DIRECTIONS, seen from the light's position. Water above the light
     * or beside it counts as touching, but water below it does not.
     */
    private static final Direction[] WATER_TOUCH_DIRECTIONS = {
            Direction.UP,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST,
    };

    private LightSourceInteractions() {
    }

    /**
     * An empty hand puts a light out, and flint and steel or a fire charge relights it. A hand
     * holding any other item, or a block with no mapping, returns without cancelling the event, so
     * vanilla handling goes ahead.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();
        ItemStack usedStack = event.getItemStack();
        BlockState currentState = level.getBlockState(pos);

        // The empty-hand path needs its toggle to be on. When the shift option is set, the player
        // must also be sneaking, and the block must pass the per-type config gate.
        if (usedStack.isEmpty()) {
            if (!ForgottenFlamesConfig.ENABLE_EMPTY_HAND_EXTINGUISH.get()
                    || (ForgottenFlamesConfig.REQUIRE_SHIFT_TO_EXTINGUISH.get() && !player.isShiftKeyDown())
                    || !canUseGameplayInteraction(currentState)) {
                return;
            }

            // A smoldering state wins over full extinguishing when smoldering is enabled, and a
            // caged torch is checked before a plain torch. If both lookups return null, the code
            // falls through to the full extinguished mapping.
            BlockState smolderingState = null;
            if (ForgottenFlamesConfig.ENABLE_SMOLDERING.get()) {
                smolderingState = CagedTorchStateMappings.getSmolderingState(currentState);
            }

            if (smolderingState == null && ForgottenFlamesConfig.ENABLE_SMOLDERING.get()) {
                smolderingState = TorchStateMappings.getSmolderingTorchState(currentState);
            }

            if (smolderingState != null) {
                handleExtinguish(event, level, pos, player, smolderingState);
                return;
            }

            // This fallback covers caged torches, ember lanterns, braziers, torches and vanilla
            // lanterns. A null result means the block is not a known lit light, so nothing
            // happens.
            BlockState extinguishedState = getExtinguishedState(currentState);
            if (extinguishedState != null) {
                handleExtinguish(event, level, pos, player, extinguishedState);
            }
            // This return keeps an empty hand from ever reaching the relight path below.
            return;
        }

        // Only flint and steel or a fire charge, each with its own toggle enabled, can relight.
        // Any other item leaves the event untouched.
        if (!isIgnitionSourceEnabled(usedStack) || !canUseGameplayInteraction(currentState)) {
            return;
        }

        // A null result means the block has no lit counterpart, for example because it is already
        // lit.
        BlockState litState = getLitState(currentState);
        if (litState == null) {
            return;
        }

        handleRelight(event, level, pos, player, event.getHand(), usedStack, litState);
    }

    /**
     * Runs only on the server. It makes two checks: water at the changed position douses the
     * lights around it, and a light at that position douses itself if water touches it.
     */
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) {
            return;
        }

        BlockPos pos = event.getPos();
        boolean extinguished = false;
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            for (Direction direction : WATER_SPREAD_DIRECTIONS) {
                // Compound |= calls the method for every direction, with no short-circuit, so all
                // reachable neighbors are doused rather than just the first one.
                extinguished |= extinguishLightSourceFromWater(level, pos.relative(direction));
            }
        }

        if (isExtinguishableLightTouchedByWater(level, pos)) {
            extinguished |= extinguishLightSourceFromWater(level, pos);
        }

        // One candle-extinguish sound is played per event, however many lights went out, because
        // the water path itself plays no sound.
        if (extinguished) {
            level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Relights a block when a projectile that is on fire hits it. Only the server does this, and
     * no item is used up.
     */
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        Level level = projectile.level();

        if (level.isClientSide() || !projectile.isOnFire()) {
            return;
        }

        HitResult hitResult = event.getRayTraceResult();
        // The type check excludes misses and entity hits. The instanceof pattern both confirms the
        // subtype and binds it for the block position.
        if (hitResult.getType() != HitResult.Type.BLOCK
                || !(hitResult instanceof BlockHitResult blockHitResult)) {
            return;
        }

        BlockPos pos = blockHitResult.getBlockPos();
        BlockState currentState = level.getBlockState(pos);
        if (!canUseGameplayInteraction(currentState)) {
            return;
        }

        // Stops a burning projectile from relighting any brazier or ember lantern, and any torch
        // or caged torch that is in a smoldering or dormant state.
        if (BrazierStateMappings.isBrazierState(currentState)
                || EmberLanternStateMappings.isEmberLanternState(currentState)
                || TorchStateMappings.isSmolderingTorchState(currentState)
                || TorchStateMappings.isDormantTorchState(currentState)
                || CagedTorchStateMappings.isSmolderingState(currentState)
                || CagedTorchStateMappings.isDormantState(currentState)) {
            return;
        }

        BlockState litState = getLitState(currentState);
        if (litState == null) {
            return;
        }

        // The projectile is recorded as the game-event source, and the overload with no item
        // always plays the flint-and-steel sound.
        applyRelight(level, pos, projectile, litState);
        playIgnitionSound(level, pos);
    }

    private static void handleExtinguish(PlayerInteractEvent.RightClickBlock event, Level level, BlockPos pos, Player player,
                                         BlockState extinguishedState) {
        // The event is cancelled before the client check, so both sides treat the click as handled
        // while only the server changes the block.
        consumeInteraction(event);

        if (level.isClientSide()) {
            return;
        }

        applyExtinguish(level, pos, player, extinguishedState);
        // Particles are chosen from the new state, so the brazier and ember lantern checks are
        // queried here with extinguished states.
        if (BrazierStateMappings.isBrazierState(extinguishedState)) {
            spawnBrazierExtinguishParticles(level, pos);
        } else if (EmberLanternStateMappings.isEmberLanternState(extinguishedState)) {
            spawnEmberLanternExtinguishParticles(level, pos);
        }
    }

    private static void handleRelight(PlayerInteractEvent.RightClickBlock event, Level level, BlockPos pos, Player player, InteractionHand hand,
                                      ItemStack usedStack, BlockState litState) {
        // Cancelling first stops flint and steel or a fire charge from running its own use, so it
        // does not also place fire or ignite the block.
        consumeInteraction(event);

        if (level.isClientSide()) {
            return;
        }

        applyRelight(level, pos, player, litState);
        playIgnitionSound(level, pos, usedStack);
        if (BrazierStateMappings.isBrazierState(litState)) {
            spawnBrazierRelightParticles(level, pos, litState);
        } else if (EmberLanternStateMappings.isEmberLanternState(litState)) {
            spawnEmberLanternRelightParticles(level, pos);
        }

        // Players with infinite materials keep the item unchanged.
        if (player.hasInfiniteMaterials()) {
            return;
        }

        // Flint and steel loses one point of durability against the slot of the hand used. A fire
        // charge stack shrinks by one. isIgnitionSourceEnabled has already limited the item to one
        // of these two.
        if (usedStack.getItem() == Items.FLINT_AND_STEEL) {
            usedStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
        } else if (usedStack.getItem() == Items.FIRE_CHARGE) {
            usedStack.consume(1, player);
        }
    }

    /**
     * Returns true if the block at pos was changed. Ember lanterns and braziers come first and are
     * gated by the lantern toggle; caged and plain torches are gated by the torch and redstone
     * toggles. Game events have a null source here, and the caller plays the sound.
     */
    private static boolean extinguishLightSourceFromWater(Level level, BlockPos pos) {
        BlockState currentState = level.getBlockState(pos);

        BlockState extinguishedEmberLantern = EmberLanternStateMappings.getWaterExtinguishedState(currentState);
        if (extinguishedEmberLantern != null && ForgottenFlamesConfig.ENABLE_LANTERN_EXTINGUISHING.get()) {
            level.setBlock(pos, extinguishedEmberLantern, Block.UPDATE_ALL_IMMEDIATE);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            spawnEmberLanternExtinguishParticles(level, pos);
            return true;
        }

        BlockState extinguishedBrazier = BrazierStateMappings.getExtinguishedState(currentState);
        if (extinguishedBrazier != null && ForgottenFlamesConfig.ENABLE_LANTERN_EXTINGUISHING.get()) {
            level.setBlock(pos, extinguishedBrazier, Block.UPDATE_ALL_IMMEDIATE);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            spawnBrazierExtinguishParticles(level, pos);
            return true;
        }

        // This gate sits after the lantern-type branches, so turning off torch extinguishing
        // leaves ember lanterns and braziers still reacting to water.
        if (!ForgottenFlamesConfig.ENABLE_TORCH_EXTINGUISHING.get()
                || (!ForgottenFlamesConfig.ALLOW_REDSTONE_TORCH_EXTINGUISHING.get()
                && TorchStateMappings.isRedstoneTorchState(currentState))) {
            return false;
        }

        // A caged torch is swapped in place for its water-extinguished state and shows no
        // particles.
        BlockState extinguishedCagedTorch = CagedTorchStateMappings.getWaterExtinguishedState(currentState);
        if (extinguishedCagedTorch != null) {
            level.setBlock(pos, extinguishedCagedTorch, Block.UPDATE_ALL_IMMEDIATE);
            level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            return true;
        }

        // An empty stack means the state is not a torch that water can put out.
        ItemStack extinguishedDrop = TorchStateMappings.getExtinguishedTorchDrop(currentState);
        if (extinguishedDrop.isEmpty()) {
            return false;
        }

        // A plain torch is not swapped for another block. It is removed, and its extinguished item
        // form drops at the same position.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
        Block.popResource(level, pos, extinguishedDrop);
        level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
        return true;
    }

    /**
     * Player-driven extinguishing always plays the candle sound through this overload.
     */
    private static void applyExtinguish(Level level, BlockPos pos, Entity source, BlockState extinguishedState) {
        applyExtinguish(level, pos, source, extinguishedState, true);
    }

    private static void applyExtinguish(Level level, BlockPos pos, Entity source, BlockState extinguishedState, boolean playSound) {
        level.setBlock(pos, extinguishedState, Block.UPDATE_ALL_IMMEDIATE);
        if (playSound) {
            level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // The acting entity, such as the clicking player, is recorded as the game-event source.
        level.gameEvent(source, GameEvent.BLOCK_CHANGE, pos);
    }

    /**
     * Plays no sound; each caller picks its own ignition sound afterwards.
     */
    private static void applyRelight(Level level, BlockPos pos, Entity source, BlockState litState) {
        level.setBlock(pos, litState, Block.UPDATE_ALL_IMMEDIATE);
        level.gameEvent(source, GameEvent.BLOCK_CHANGE, pos);
    }

    /**
     * Cancelling the event with a SUCCESS result reports the click as consumed, so neither the
     * block's nor the item's own use runs after this mod's change.
     */
    private static void consumeInteraction(PlayerInteractEvent.RightClickBlock event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * The ternary gives flint and steel its own toggle. Otherwise the item must be a fire charge
     * with the fire-charge toggle on, and every other item yields false.
     */
    private static boolean isIgnitionSourceEnabled(ItemStack stack) {
        return stack.getItem() == Items.FLINT_AND_STEEL
                ? ForgottenFlamesConfig.ENABLE_FLINT_AND_STEEL_RELIGHT.get()
                : stack.getItem() == Items.FIRE_CHARGE && ForgottenFlamesConfig.ENABLE_FIRE_CHARGE_RELIGHT.get();
    }

    /**
     * Braziers are checked first, under the lantern toggle. Torch-like states fall under the torch
     * toggle, and redstone torches also need their own option. Any other state passes only if its
     * block is a LanternBlock and lantern extinguishing is on.
     */
    private static boolean canUseGameplayInteraction(BlockState state) {
        if (BrazierStateMappings.isBrazierState(state)) {
            return ForgottenFlamesConfig.ENABLE_LANTERN_EXTINGUISHING.get();
        }

        if (isOpenTorchState(state)) {
            return ForgottenFlamesConfig.ENABLE_TORCH_EXTINGUISHING.get()
                    && (ForgottenFlamesConfig.ALLOW_REDSTONE_TORCH_EXTINGUISHING.get()
                    || !TorchStateMappings.isRedstoneTorchState(state));
        }

        return state.getBlock() instanceof LanternBlock && ForgottenFlamesConfig.ENABLE_LANTERN_EXTINGUISHING.get();
    }

    /**
     * True for caged torches in any state and for any plain torch the torch mappings recognize.
     * That means lit torches (which have a smoldering form), extinguished torches (which have a
     * lit form), and smoldering or dormant torches.
     */
    private static boolean isOpenTorchState(BlockState state) {
        return CagedTorchStateMappings.isCagedTorchState(state)
                || TorchStateMappings.getSmolderingTorchState(state) != null
                || TorchStateMappings.getLitTorchState(state) != null
                || TorchStateMappings.isSmolderingTorchState(state)
                || TorchStateMappings.isDormantTorchState(state);
    }

    /**
     * The fire-charge pitch is the difference of two random floats, times 0.2, plus 1. It falls
     * between 0.8 and 1.2 and clusters at 1.0. The flint pitch is uniform over the same range: a
     * roll of 0.5 gives 0.5 * 0.4 + 0.8 = 1.0.
     */
    private static void playIgnitionSound(Level level, BlockPos pos, ItemStack stack) {
        if (stack.getItem() == Items.FIRE_CHARGE) {
            level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1.0F,
                    (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F);
        } else {
            level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F,
                    level.getRandom().nextFloat() * 0.4F + 0.8F);
        }
    }

    /**
     * With no item to inspect, the projectile path always uses the flint-and-steel sound.
     */
    private static void playIgnitionSound(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F,
                level.getRandom().nextFloat() * 0.4F + 0.8F);
    }

    /**
     * Mod mappings are tried in a fixed order: caged torch, ember lantern, brazier, then torch.
     * Vanilla lanterns come last. Null means no known extinguished form.
     */
    private static BlockState getExtinguishedState(BlockState litState) {
        BlockState extinguishedCagedTorch = CagedTorchStateMappings.getExtinguishedState(litState);
        if (extinguishedCagedTorch != null) {
            return extinguishedCagedTorch;
        }

        BlockState extinguishedEmberLantern = EmberLanternStateMappings.getExtinguishedState(litState);
        if (extinguishedEmberLantern != null) {
            return extinguishedEmberLantern;
        }

        BlockState extinguishedBrazier = BrazierStateMappings.getExtinguishedState(litState);
        if (extinguishedBrazier != null) {
            return extinguishedBrazier;
        }

        // The block is read once and used for all of the lantern identity comparisons below.
        Block block = litState.getBlock();

        BlockState extinguishedTorchState = TorchStateMappings.getExtinguishedTorchState(litState);
        if (extinguishedTorchState != null) {
            return extinguishedTorchState;
        }

        if (block == Blocks.LANTERN) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.SOUL_LANTERN) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_SOUL_LANTERN.get().defaultBlockState());
        }

        // Each of the eight copper lantern blocks (four weathering stages, each plain or waxed)
        // maps to its own extinguished block, so both oxidation and wax carry over.
        if (block == Blocks.COPPER_LANTERN.weathering().unaffected()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.weathering().exposed()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.weathering().weathered()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.weathering().oxidized()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.waxed().unaffected()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.waxed().exposed()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.waxed().weathered()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN.get().defaultBlockState());
        }

        if (block == Blocks.COPPER_LANTERN.waxed().oxidized()) {
            return copyLanternState(litState, ModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN.get().defaultBlockState());
        }

        return null;
    }

    /**
     * The inverse of getExtinguishedState. It checks the same mapping order and maps each
     * extinguished lantern back to its exact vanilla block.
     */
    private static BlockState getLitState(BlockState extinguishedState) {
        BlockState litCagedTorch = CagedTorchStateMappings.getLitState(extinguishedState);
        if (litCagedTorch != null) {
            return litCagedTorch;
        }

        BlockState litEmberLantern = EmberLanternStateMappings.getLitState(extinguishedState);
        if (litEmberLantern != null) {
            return litEmberLantern;
        }

        BlockState litBrazier = BrazierStateMappings.getLitState(extinguishedState);
        if (litBrazier != null) {
            return litBrazier;
        }

        Block block = extinguishedState.getBlock();

        BlockState litTorchState = TorchStateMappings.getLitTorchState(extinguishedState);
        if (litTorchState != null) {
            return litTorchState;
        }

        // The HANGING and WATERLOGGED properties are carried back over, so a hanging lantern stays
        // hanging when relit.
        if (block == ModBlocks.EXTINGUISHED_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.LANTERN.defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_SOUL_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.SOUL_LANTERN.defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.weathering().unaffected().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.weathering().exposed().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.weathering().weathered().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.weathering().oxidized().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.waxed().unaffected().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.waxed().exposed().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.waxed().weathered().defaultBlockState());
        }

        if (block == ModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN.get()) {
            return copyLanternState(extinguishedState, Blocks.COPPER_LANTERN.waxed().oxidized().defaultBlockState());
        }

        return null;
    }

    /**
     * First confirms that the state is one the water path can change, using the same four lookups
     * as extinguishLightSourceFromWater. It then looks for water in WATER_TOUCH_DIRECTIONS. Config
     * toggles are not checked here; extinguishLightSourceFromWater applies them.
     */
    private static boolean isExtinguishableLightTouchedByWater(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Braziers have no water-specific mapping, so their ordinary extinguished mapping counts
        // as water-extinguishable.
        if (EmberLanternStateMappings.getWaterExtinguishedState(state) == null
                && BrazierStateMappings.getExtinguishedState(state) == null
                && CagedTorchStateMappings.getWaterExtinguishedState(state) == null
                && TorchStateMappings.getExtinguishedTorchDrop(state).isEmpty()) {
            return false;
        }

        for (Direction direction : WATER_TOUCH_DIRECTIONS) {
            if (level.getFluidState(pos.relative(direction)).is(FluidTags.WATER)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both states must have the HANGING and WATERLOGGED properties, because BlockState.getValue
     * throws if a property is missing. The target gets the source's values, so placement and
     * waterlogging survive the swap.
     */
    private static BlockState copyLanternState(BlockState source, BlockState target) {
        return target
                .setValue(LanternBlock.HANGING, source.getValue(LanternBlock.HANGING))
                .setValue(LanternBlock.WATERLOGGED, source.getValue(LanternBlock.WATERLOGGED));
    }

    /**
     * Sends 6 smoke particles from the server, centred 0.48 blocks up. They spread 0.18
     * horizontally and 0.08 vertically, with speed 0.01. On a client level nothing is sent.
     */
    private static void spawnBrazierExtinguishParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.48D,
                    pos.getZ() + 0.5D,
                    6,
                    0.18D,
                    0.08D,
                    0.18D,
                    0.01D
            );
        }
    }

    /**
     * A soul brazier gets soul-fire flames and any other brazier gets small flames: 4 particles
     * spread slightly less than the smoke.
     */
    private static void spawnBrazierRelightParticles(Level level, BlockPos pos, BlockState litState) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    BrazierStateMappings.isSoulBrazierState(litState) ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.SMALL_FLAME,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.48D,
                    pos.getZ() + 0.5D,
                    4,
                    0.15D,
                    0.08D,
                    0.15D,
                    0.01D
            );
        }
    }

    /**
     * Ember lantern smoke is smaller than brazier smoke: 3 particles, 0.42 blocks up, with a
     * tighter 0.08 spread.
     */
    private static void spawnEmberLanternExtinguishParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.42D,
                    pos.getZ() + 0.5D,
                    3,
                    0.08D,
                    0.08D,
                    0.08D,
                    0.005D
            );
        }
    }

    /**
     * Relighting an ember lantern shows 3 lava particles low in the block, at 0.38, with very
     * little spread or speed.
     */
    private static void spawnEmberLanternRelightParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.LAVA,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.38D,
                    pos.getZ() + 0.5D,
                    3,
                    0.06D,
                    0.05D,
                    0.06D,
                    0.002D
            );
        }
    }
}
