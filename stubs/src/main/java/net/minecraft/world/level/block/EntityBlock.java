// Stand-in for Minecraft's EntityBlock: a block that has a block entity, and how it ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);

    /** Runs the block entity's work for one tick of the level. */
    void tickBlockEntity(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity);
}
