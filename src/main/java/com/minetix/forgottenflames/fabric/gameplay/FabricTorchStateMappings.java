/*
 * Maps Minecraft's lit torches to this mod's extinguished, smoldering and dormant variants, and
 * maps those variants back. It covers four torch families (normal, soul, redstone, copper), each
 * in standing and wall forms. Each public lookup first classifies the source block into a family
 * with vanillaFamily or customFamily. It then picks the target block with a per-state switch, and
 * stateFor builds the result, carrying the wall facing across. Blocks that are not recognized give
 * null or an empty stack. All members are static and read only registered blocks, so callers need
 * no setup or call order.
 */
package com.minetix.forgottenflames.fabric.gameplay;

import com.minetix.forgottenflames.block.ExtinguishedWallTorchBlock;
import com.minetix.forgottenflames.fabric.registry.FabricModBlocks;
import com.minetix.forgottenflames.fabric.registry.FabricModItems;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class FabricTorchStateMappings {
    private FabricTorchStateMappings() {
    }

    /**
     * Only lit vanilla torches resolve a family here, so mod variants, including ones already
     * smoldering, return null. Example: a vanilla wall torch facing east becomes
     * SMOLDERING_WALL_TORCH facing east.
     */
    public static @Nullable BlockState getSmolderingTorchState(BlockState sourceState) {
        TorchFamily family = vanillaFamily(sourceState.getBlock());
        return family == null ? null : stateFor(smolderingBlock(family, isWall(sourceState)), sourceState);
    }

    /**
     * Same resolution as the smoldering lookup: only lit vanilla torches map, and the wall form
     * and facing carry over.
     */
    public static @Nullable BlockState getDormantTorchState(BlockState sourceState) {
        TorchFamily family = vanillaFamily(sourceState.getBlock());
        return family == null ? null : stateFor(dormantBlock(family, isWall(sourceState)), sourceState);
    }

    /**
     * Accepts lit vanilla torches plus smoldering or dormant mod variants; an already extinguished
     * block fails the guard and returns null. Example: DORMANT_SOUL_WALL_TORCH resolves to SOUL
     * through customFamily and becomes EXTINGUISHED_SOUL_WALL_TORCH with the same facing.
     */
    public static @Nullable BlockState getExtinguishedTorchState(BlockState sourceState) {
        Block sourceBlock = sourceState.getBlock();
        TorchFamily family = vanillaFamily(sourceBlock);
        // The guard is needed because customFamily also recognizes extinguished blocks, which
        // would otherwise map to themselves.
        if (family == null && (isSmolderingTorchState(sourceState) || isDormantTorchState(sourceState))) {
            family = customFamily(sourceBlock);
        }
        return family == null ? null : stateFor(extinguishedBlock(family, isWall(sourceState)), sourceState);
    }

    /**
     * Reverse mapping: any of the mod's twenty-four variants returns to the lit vanilla block of
     * its family, keeping the wall form and facing. Vanilla torches and unrelated blocks return
     * null.
     */
    public static @Nullable BlockState getLitTorchState(BlockState sourceState) {
        if (!isExtinguishedTorchState(sourceState) && !isSmolderingTorchState(sourceState) && !isDormantTorchState(sourceState)) {
            return null;
        }
        TorchFamily family = customFamily(sourceState.getBlock());
        return family == null ? null : stateFor(litBlock(family, isWall(sourceState)), sourceState);
    }

    /**
     * Resolves the family exactly as getExtinguishedTorchState does. Standing and wall forms give
     * the same single item, and unmatched blocks give ItemStack.EMPTY rather than null.
     */
    public static ItemStack getExtinguishedTorchDrop(BlockState sourceState) {
        Block sourceBlock = sourceState.getBlock();
        TorchFamily family = vanillaFamily(sourceBlock);
        if (family == null && (isSmolderingTorchState(sourceState) || isDormantTorchState(sourceState))) {
            family = customFamily(sourceBlock);
        }
        if (family == null) {
            return ItemStack.EMPTY;
        }
        // The switch covers all four constants, so it needs no default branch.
        return new ItemStack(switch (family) {
            case NORMAL -> FabricModItems.EXTINGUISHED_TORCH;
            case SOUL -> FabricModItems.EXTINGUISHED_SOUL_TORCH;
            case REDSTONE -> FabricModItems.EXTINGUISHED_REDSTONE_TORCH;
            case COPPER -> FabricModItems.EXTINGUISHED_COPPER_TORCH;
        });
    }

    /**
     * Returns null for two reasons, so callers must handle both: the block is not smoldering, or
     * it is a redstone torch, which has no ember particle.
     */
    public static @Nullable SimpleParticleType getSmolderingEmberParticle(BlockState sourceState) {
        if (!isSmolderingTorchState(sourceState)) {
            return null;
        }
        // After the guard, customFamily cannot return null, because all eight smoldering blocks
        // appear in its lists.
        return switch (customFamily(sourceState.getBlock())) {
            case NORMAL -> ParticleTypes.SMALL_FLAME;
            case SOUL -> ParticleTypes.SOUL_FIRE_FLAME;
            case REDSTONE -> null;
            case COPPER -> ParticleTypes.COPPER_FIRE_FLAME;
        };
    }

    /**
     * Compares by identity against the eight registered block instances, which relies on each
     * registered block being a single shared object.
     */
    public static boolean isSmolderingTorchState(BlockState state) {
        Block block = state.getBlock();
        return block == FabricModBlocks.SMOLDERING_TORCH
            || block == FabricModBlocks.SMOLDERING_WALL_TORCH
            || block == FabricModBlocks.SMOLDERING_SOUL_TORCH
            || block == FabricModBlocks.SMOLDERING_SOUL_WALL_TORCH
            || block == FabricModBlocks.SMOLDERING_REDSTONE_TORCH
            || block == FabricModBlocks.SMOLDERING_REDSTONE_WALL_TORCH
            || block == FabricModBlocks.SMOLDERING_COPPER_TORCH
            || block == FabricModBlocks.SMOLDERING_COPPER_WALL_TORCH;
    }

    public static boolean isDormantTorchState(BlockState state) {
        Block block = state.getBlock();
        return block == FabricModBlocks.DORMANT_TORCH
            || block == FabricModBlocks.DORMANT_WALL_TORCH
            || block == FabricModBlocks.DORMANT_SOUL_TORCH
            || block == FabricModBlocks.DORMANT_SOUL_WALL_TORCH
            || block == FabricModBlocks.DORMANT_REDSTONE_TORCH
            || block == FabricModBlocks.DORMANT_REDSTONE_WALL_TORCH
            || block == FabricModBlocks.DORMANT_COPPER_TORCH
            || block == FabricModBlocks.DORMANT_COPPER_WALL_TORCH;
    }

    /**
     * Checks vanilla blocks first, then mod variants. Any of the eight redstone blocks therefore
     * returns true: the lit standing and wall torches, plus three mod states in two forms each.
     */
    public static boolean isRedstoneTorchState(BlockState state) {
        TorchFamily family = vanillaFamily(state.getBlock());
        if (family == null) {
            family = customFamily(state.getBlock());
        }
        return family == TorchFamily.REDSTONE;
    }

    /**
     * Private counterpart to the two public checks; it is used only by getLitTorchState's guard.
     */
    private static boolean isExtinguishedTorchState(BlockState state) {
        Block block = state.getBlock();
        return block == FabricModBlocks.EXTINGUISHED_TORCH
            || block == FabricModBlocks.EXTINGUISHED_WALL_TORCH
            || block == FabricModBlocks.EXTINGUISHED_SOUL_TORCH
            || block == FabricModBlocks.EXTINGUISHED_SOUL_WALL_TORCH
            || block == FabricModBlocks.EXTINGUISHED_REDSTONE_TORCH
            || block == FabricModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH
            || block == FabricModBlocks.EXTINGUISHED_COPPER_TORCH
            || block == FabricModBlocks.EXTINGUISHED_COPPER_WALL_TORCH;
    }

    /**
     * Recognizes only lit vanilla torches. Standing and wall forms give the same family, because
     * the wall form is decided separately by isWall.
     */
    private static @Nullable TorchFamily vanillaFamily(Block sourceBlock) {
        if (sourceBlock == Blocks.TORCH || sourceBlock == Blocks.WALL_TORCH) {
            return TorchFamily.NORMAL;
        }
        if (sourceBlock == Blocks.SOUL_TORCH || sourceBlock == Blocks.SOUL_WALL_TORCH) {
            return TorchFamily.SOUL;
        }
        if (sourceBlock == Blocks.REDSTONE_TORCH || sourceBlock == Blocks.REDSTONE_WALL_TORCH) {
            return TorchFamily.REDSTONE;
        }
        if (sourceBlock == Blocks.COPPER_TORCH || sourceBlock == Blocks.COPPER_WALL_TORCH) {
            return TorchFamily.COPPER;
        }
        return null;
    }

    /**
     * Recognizes the mod's variants of all three states, but never lit vanilla torches; the public
     * lookups rely on this split to choose which lookup applies.
     */
    private static @Nullable TorchFamily customFamily(Block sourceBlock) {
        if (sourceBlock == FabricModBlocks.EXTINGUISHED_TORCH
            || sourceBlock == FabricModBlocks.EXTINGUISHED_WALL_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_WALL_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_WALL_TORCH) {
            return TorchFamily.NORMAL;
        }
        if (sourceBlock == FabricModBlocks.EXTINGUISHED_SOUL_TORCH
            || sourceBlock == FabricModBlocks.EXTINGUISHED_SOUL_WALL_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_SOUL_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_SOUL_WALL_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_SOUL_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_SOUL_WALL_TORCH) {
            return TorchFamily.SOUL;
        }
        if (sourceBlock == FabricModBlocks.EXTINGUISHED_REDSTONE_TORCH
            || sourceBlock == FabricModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_REDSTONE_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_REDSTONE_WALL_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_REDSTONE_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_REDSTONE_WALL_TORCH) {
            return TorchFamily.REDSTONE;
        }
        if (sourceBlock == FabricModBlocks.EXTINGUISHED_COPPER_TORCH
            || sourceBlock == FabricModBlocks.EXTINGUISHED_COPPER_WALL_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_COPPER_TORCH
            || sourceBlock == FabricModBlocks.SMOLDERING_COPPER_WALL_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_COPPER_TORCH
            || sourceBlock == FabricModBlocks.DORMANT_COPPER_WALL_TORCH) {
            return TorchFamily.COPPER;
        }
        return null;
    }

    /**
     * The wall flag selects the wall block of the family; otherwise the standing block is used.
     */
    private static Block extinguishedBlock(TorchFamily family, boolean wall) {
        return switch (family) {
            case NORMAL -> wall ? FabricModBlocks.EXTINGUISHED_WALL_TORCH : FabricModBlocks.EXTINGUISHED_TORCH;
            case SOUL -> wall ? FabricModBlocks.EXTINGUISHED_SOUL_WALL_TORCH : FabricModBlocks.EXTINGUISHED_SOUL_TORCH;
            case REDSTONE -> wall ? FabricModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH : FabricModBlocks.EXTINGUISHED_REDSTONE_TORCH;
            case COPPER -> wall ? FabricModBlocks.EXTINGUISHED_COPPER_WALL_TORCH : FabricModBlocks.EXTINGUISHED_COPPER_TORCH;
        };
    }

    private static Block smolderingBlock(TorchFamily family, boolean wall) {
        return switch (family) {
            case NORMAL -> wall ? FabricModBlocks.SMOLDERING_WALL_TORCH : FabricModBlocks.SMOLDERING_TORCH;
            case SOUL -> wall ? FabricModBlocks.SMOLDERING_SOUL_WALL_TORCH : FabricModBlocks.SMOLDERING_SOUL_TORCH;
            case REDSTONE -> wall ? FabricModBlocks.SMOLDERING_REDSTONE_WALL_TORCH : FabricModBlocks.SMOLDERING_REDSTONE_TORCH;
            case COPPER -> wall ? FabricModBlocks.SMOLDERING_COPPER_WALL_TORCH : FabricModBlocks.SMOLDERING_COPPER_TORCH;
        };
    }

    private static Block dormantBlock(TorchFamily family, boolean wall) {
        return switch (family) {
            case NORMAL -> wall ? FabricModBlocks.DORMANT_WALL_TORCH : FabricModBlocks.DORMANT_TORCH;
            case SOUL -> wall ? FabricModBlocks.DORMANT_SOUL_WALL_TORCH : FabricModBlocks.DORMANT_SOUL_TORCH;
            case REDSTONE -> wall ? FabricModBlocks.DORMANT_REDSTONE_WALL_TORCH : FabricModBlocks.DORMANT_REDSTONE_TORCH;
            case COPPER -> wall ? FabricModBlocks.DORMANT_COPPER_WALL_TORCH : FabricModBlocks.DORMANT_COPPER_TORCH;
        };
    }

    /**
     * Targets vanilla blocks, so this is the only mapping that leaves the mod's own registry.
     */
    private static Block litBlock(TorchFamily family, boolean wall) {
        return switch (family) {
            case NORMAL -> wall ? Blocks.WALL_TORCH : Blocks.TORCH;
            case SOUL -> wall ? Blocks.SOUL_WALL_TORCH : Blocks.SOUL_TORCH;
            case REDSTONE -> wall ? Blocks.REDSTONE_WALL_TORCH : Blocks.REDSTONE_TORCH;
            case COPPER -> wall ? Blocks.COPPER_WALL_TORCH : Blocks.COPPER_TORCH;
        };
    }

    /**
     * Detects the wall form by whether the horizontal FACING property is present, not by block
     * identity. Standing torches lack it, while any block that has it counts as a wall form.
     */
    private static boolean isWall(BlockState state) {
        return state.hasProperty(HorizontalDirectionalBlock.FACING);
    }

    /**
     * Starts from the target's default state, so only the facing carries over; no other property
     * of the source is copied.
     */
    private static BlockState stateFor(Block block, BlockState sourceState) {
        BlockState result = block.defaultBlockState();
        if (isWall(sourceState)) {
            Direction facing = sourceState.getValue(HorizontalDirectionalBlock.FACING);
            // The target wall block, including a vanilla one when relighting, must have the
            // property named ExtinguishedWallTorchBlock.FACING, or setValue throws.
            result = result.setValue(ExtinguishedWallTorchBlock.FACING, facing);
        }
        return result;
    }

    /**
     * The four families drive every exhaustive switch above. Adding a constant means updating each
     * switch and both family lookups.
     */
    private enum TorchFamily {
        NORMAL,
        SOUL,
        REDSTONE,
        COPPER
    }
}
