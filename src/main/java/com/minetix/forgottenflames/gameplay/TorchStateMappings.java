/*
 * Translates torch block states between the vanilla lit torches and the mod's smoldering, dormant
 * and extinguished variants, across the plain, soul, redstone and copper families in both standing
 * and wall form. Each lookup reads the state's block, compares it by reference against the vanilla
 * and registry blocks, and builds the target from that block's default state. When the source is a
 * wall torch, the wall facing is copied across so the torch stays on the same wall. Unmatched
 * blocks give null, or an empty stack for drops, so callers must check before placing or spawning
 * anything. The boolean helpers and the particle lookup let callers branch on which stage or
 * family a state belongs to.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.block.ExtinguishedWallTorchBlock;
import com.minetix.forgottenflames.block.SmolderingWallTorchBlock;
import com.minetix.forgottenflames.registry.ModBlocks;
import com.minetix.forgottenflames.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stateless holder of static lookups; every method needs only the block state passed in.
 */
public final class TorchStateMappings {

    /**
     * Private so the class is never instantiated; all access goes through the static methods.
     */
    private TorchStateMappings() {
    }

    /**
     * Accepts only the eight vanilla lit blocks; a state that is already smoldering, dormant or
     * extinguished returns null. Standing torches have no facing, so the default state is enough.
     * For a wall torch facing EAST, the result is the matching smoldering wall torch with FACING
     * set to EAST.
     */
    public static BlockState getSmolderingTorchState(BlockState litState) {
        Block block = litState.getBlock();

        if (block == Blocks.TORCH) {
            return ModBlocks.SMOLDERING_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.WALL_TORCH) {
            // Copying the facing is needed because the default state carries a fixed direction,
            // which would move the torch onto the wrong wall.
            return ModBlocks.SMOLDERING_WALL_TORCH.get().defaultBlockState()
                    .setValue(SmolderingWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        if (block == Blocks.SOUL_TORCH) {
            return ModBlocks.SMOLDERING_SOUL_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.SOUL_WALL_TORCH) {
            return ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get().defaultBlockState()
                    .setValue(SmolderingWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        // Redstone torches get a smoldering form here, but getSmolderingEmberParticle has no entry
        // for them, so callers that spawn embers get null for these blocks.
        if (block == Blocks.REDSTONE_TORCH) {
            return ModBlocks.SMOLDERING_REDSTONE_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.REDSTONE_WALL_TORCH) {
            // The facing is read through RedstoneWallTorchBlock.FACING because the vanilla
            // redstone wall torch is a separate block class from WallTorchBlock.
            return ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get().defaultBlockState()
                    .setValue(SmolderingWallTorchBlock.FACING, litState.getValue(RedstoneWallTorchBlock.FACING));
        }

        if (block == Blocks.COPPER_TORCH) {
            return ModBlocks.SMOLDERING_COPPER_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.COPPER_WALL_TORCH) {
            return ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get().defaultBlockState()
                    .setValue(SmolderingWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        // Null marks an unsupported block, such as a non-torch or a torch already in a mod stage;
        // callers must not pass it on to a block-setting call.
        return null;
    }

    /**
     * Same table as getSmolderingTorchState, but each lit torch maps to its dormant counterpart,
     * and the wall facing is written through ExtinguishedWallTorchBlock.FACING. Only vanilla lit
     * blocks match; anything else gives null.
     */
    public static BlockState getDormantTorchState(BlockState litState) {
        Block block = litState.getBlock();

        if (block == Blocks.TORCH) {
            return ModBlocks.DORMANT_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.WALL_TORCH) {
            return ModBlocks.DORMANT_WALL_TORCH.get().defaultBlockState()
                    .setValue(ExtinguishedWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        if (block == Blocks.SOUL_TORCH) {
            return ModBlocks.DORMANT_SOUL_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.SOUL_WALL_TORCH) {
            return ModBlocks.DORMANT_SOUL_WALL_TORCH.get().defaultBlockState()
                    .setValue(ExtinguishedWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        if (block == Blocks.REDSTONE_TORCH) {
            return ModBlocks.DORMANT_REDSTONE_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.REDSTONE_WALL_TORCH) {
            return ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get().defaultBlockState()
                    .setValue(ExtinguishedWallTorchBlock.FACING, litState.getValue(RedstoneWallTorchBlock.FACING));
        }

        if (block == Blocks.COPPER_TORCH) {
            return ModBlocks.DORMANT_COPPER_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.COPPER_WALL_TORCH) {
            return ModBlocks.DORMANT_COPPER_WALL_TORCH.get().defaultBlockState()
                    .setValue(ExtinguishedWallTorchBlock.FACING, litState.getValue(WallTorchBlock.FACING));
        }

        // Non-lit or non-torch input falls through to null, as in the smoldering lookup.
        return null;
    }

    /**
     * Accepts the lit, smoldering or dormant form of a family and returns its extinguished form.
     * Extinguished blocks are not listed, so passing one returns null rather than itself. For
     * example, a dormant soul wall torch facing SOUTH yields an extinguished soul wall torch
     * facing SOUTH.
     */
    public static BlockState getExtinguishedTorchState(BlockState state) {
        Block block = state.getBlock();

        // Standing forms of one family share a branch because none carries a facing to copy.
        if (block == Blocks.TORCH
                || block == ModBlocks.SMOLDERING_TORCH.get()
                || block == ModBlocks.DORMANT_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_TORCH.get().defaultBlockState();
        }

        // The vanilla wall torch gets its own branch because its facing is read through
        // WallTorchBlock.FACING. The smoldering and dormant wall forms below read theirs through
        // SmolderingWallTorchBlock.FACING.
        if (block == Blocks.WALL_TORCH) {
            return ModBlocks.EXTINGUISHED_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(WallTorchBlock.FACING)
                    );
        }

        // The smoldering and dormant wall torches share one branch, and the facing of both is read
        // through SmolderingWallTorchBlock.FACING.
        if (block == ModBlocks.SMOLDERING_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_WALL_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == Blocks.SOUL_TORCH
                || block == ModBlocks.SMOLDERING_SOUL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_SOUL_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.SOUL_WALL_TORCH) {
            return ModBlocks.EXTINGUISHED_SOUL_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(WallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_WALL_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_SOUL_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == Blocks.REDSTONE_TORCH
                || block == ModBlocks.SMOLDERING_REDSTONE_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_REDSTONE_TORCH.get().defaultBlockState();
        }

        // The redstone wall source reads RedstoneWallTorchBlock.FACING, matching the property the
        // smoldering and dormant lookups read for this block.
        if (block == Blocks.REDSTONE_WALL_TORCH) {
            return ModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(RedstoneWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == Blocks.COPPER_TORCH
                || block == ModBlocks.SMOLDERING_COPPER_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_COPPER_TORCH.get().defaultBlockState();
        }

        if (block == Blocks.COPPER_WALL_TORCH) {
            return ModBlocks.EXTINGUISHED_COPPER_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(WallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_WALL_TORCH.get()) {
            return ModBlocks.EXTINGUISHED_COPPER_WALL_TORCH.get().defaultBlockState()
                    .setValue(
                            ExtinguishedWallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        // Null is returned for extinguished input as well as for non-torch blocks.
        return null;
    }

    /**
     * Inverse of the three other lookups: any extinguished, smoldering or dormant form goes back
     * to the vanilla lit block of its family. Vanilla lit input is not listed, so it returns null.
     */
    public static BlockState getLitTorchState(BlockState state) {
        Block block = state.getBlock();

        if (block == ModBlocks.EXTINGUISHED_TORCH.get()
                || block == ModBlocks.SMOLDERING_TORCH.get()
                || block == ModBlocks.DORMANT_TORCH.get()) {
            return Blocks.TORCH.defaultBlockState();
        }

        // The extinguished wall torch has its own branch because its facing lives on
        // ExtinguishedWallTorchBlock.FACING. The branch below reads the smoldering and dormant
        // facing through SmolderingWallTorchBlock.FACING.
        if (block == ModBlocks.EXTINGUISHED_WALL_TORCH.get()) {
            return Blocks.WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(ExtinguishedWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_WALL_TORCH.get()) {
            return Blocks.WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.EXTINGUISHED_SOUL_TORCH.get()
                || block == ModBlocks.SMOLDERING_SOUL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_TORCH.get()) {
            return Blocks.SOUL_TORCH.defaultBlockState();
        }

        if (block == ModBlocks.EXTINGUISHED_SOUL_WALL_TORCH.get()) {
            return Blocks.SOUL_WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(ExtinguishedWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_WALL_TORCH.get()) {
            return Blocks.SOUL_WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.EXTINGUISHED_REDSTONE_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_TORCH.get()) {
            // Only the default state of the vanilla redstone torch is returned; no property
            // besides facing is carried over for either redstone form.
            return Blocks.REDSTONE_TORCH.defaultBlockState();
        }

        if (block == ModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH.get()) {
            return Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                    .setValue(
                            RedstoneWallTorchBlock.FACING,
                            state.getValue(ExtinguishedWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get()) {
            // The facing is written through RedstoneWallTorchBlock.FACING to match the vanilla
            // redstone wall torch's own property.
            return Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                    .setValue(
                            RedstoneWallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.EXTINGUISHED_COPPER_TORCH.get()
                || block == ModBlocks.SMOLDERING_COPPER_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_TORCH.get()) {
            return Blocks.COPPER_TORCH.defaultBlockState();
        }

        if (block == ModBlocks.EXTINGUISHED_COPPER_WALL_TORCH.get()) {
            return Blocks.COPPER_WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(ExtinguishedWallTorchBlock.FACING)
                    );
        }

        if (block == ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_WALL_TORCH.get()) {
            return Blocks.COPPER_WALL_TORCH.defaultBlockState()
                    .setValue(
                            WallTorchBlock.FACING,
                            state.getValue(SmolderingWallTorchBlock.FACING)
                    );
        }

        // Null is also returned for a lit vanilla torch.
        return null;
    }

    /**
     * Picks the item a torch drops once extinguished: the lit, smoldering and dormant blocks of a
     * family, standing or wall, all collapse to one extinguished item. Extinguished blocks are not
     * listed, so they give an empty stack.
     */
    public static ItemStack getExtinguishedTorchDrop(BlockState state) {
        Block block = state.getBlock();

        if (block == Blocks.TORCH
                || block == Blocks.WALL_TORCH
                || block == ModBlocks.SMOLDERING_TORCH.get()
                || block == ModBlocks.SMOLDERING_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_TORCH.get()
                || block == ModBlocks.DORMANT_WALL_TORCH.get()) {
            // A new single-item stack is built on every call, so the caller may modify or hand it
            // off without affecting later calls.
            return new ItemStack(ModItems.EXTINGUISHED_TORCH.get());
        }

        if (block == Blocks.SOUL_TORCH
                || block == Blocks.SOUL_WALL_TORCH
                || block == ModBlocks.SMOLDERING_SOUL_TORCH.get()
                || block == ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_WALL_TORCH.get()) {
            return new ItemStack(ModItems.EXTINGUISHED_SOUL_TORCH.get());
        }

        if (block == Blocks.REDSTONE_TORCH
                || block == Blocks.REDSTONE_WALL_TORCH
                || block == ModBlocks.SMOLDERING_REDSTONE_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get()) {
            return new ItemStack(ModItems.EXTINGUISHED_REDSTONE_TORCH.get());
        }

        if (block == Blocks.COPPER_TORCH
                || block == Blocks.COPPER_WALL_TORCH
                || block == ModBlocks.SMOLDERING_COPPER_TORCH.get()
                || block == ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_WALL_TORCH.get()) {
            return new ItemStack(ModItems.EXTINGUISHED_COPPER_TORCH.get());
        }

        // Returns the shared empty stack instead of null, so callers can test it with isEmpty.
        return ItemStack.EMPTY;
    }

    /**
     * Chooses the flame particle for a smoldering torch by family: plain uses small flame, soul
     * uses soul fire flame, and copper uses copper fire flame. Smoldering redstone torches and
     * every non-smoldering block return null, so callers must skip spawning on null.
     */
    public static SimpleParticleType getSmolderingEmberParticle(BlockState state) {
        Block block = state.getBlock();

        if (block == ModBlocks.SMOLDERING_TORCH.get()
                || block == ModBlocks.SMOLDERING_WALL_TORCH.get()) {
            return ParticleTypes.SMALL_FLAME;
        }

        if (block == ModBlocks.SMOLDERING_SOUL_TORCH.get()
                || block == ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get()) {
            return ParticleTypes.SOUL_FIRE_FLAME;
        }

        if (block == ModBlocks.SMOLDERING_COPPER_TORCH.get()
                || block == ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get()) {
            return ParticleTypes.COPPER_FIRE_FLAME;
        }

        return null;
    }

    /**
     * True for exactly the eight smoldering blocks, standing and wall across all four families.
     * The set matches what getSmolderingTorchState can produce.
     */
    public static boolean isSmolderingTorchState(BlockState state) {
        Block block = state.getBlock();

        return block == ModBlocks.SMOLDERING_TORCH.get()
                || block == ModBlocks.SMOLDERING_WALL_TORCH.get()
                || block == ModBlocks.SMOLDERING_SOUL_TORCH.get()
                || block == ModBlocks.SMOLDERING_SOUL_WALL_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.SMOLDERING_COPPER_TORCH.get()
                || block == ModBlocks.SMOLDERING_COPPER_WALL_TORCH.get();
    }

    /**
     * True for exactly the eight dormant blocks. The set matches what getDormantTorchState can
     * produce.
     */
    public static boolean isDormantTorchState(BlockState state) {
        Block block = state.getBlock();

        return block == ModBlocks.DORMANT_TORCH.get()
                || block == ModBlocks.DORMANT_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_TORCH.get()
                || block == ModBlocks.DORMANT_SOUL_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_TORCH.get()
                || block == ModBlocks.DORMANT_COPPER_WALL_TORCH.get();
    }

    /**
     * Covers every stage of the redstone family, including the lit vanilla blocks, so it tests the
     * family rather than a stage. Smoldering or dormant status has to be checked separately with
     * the helpers above.
     */
    public static boolean isRedstoneTorchState(BlockState state) {
        Block block = state.getBlock();

        return block == Blocks.REDSTONE_TORCH
                || block == Blocks.REDSTONE_WALL_TORCH
                || block == ModBlocks.EXTINGUISHED_REDSTONE_TORCH.get()
                || block == ModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_TORCH.get()
                || block == ModBlocks.SMOLDERING_REDSTONE_WALL_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_TORCH.get()
                || block == ModBlocks.DORMANT_REDSTONE_WALL_TORCH.get();
    }
}
