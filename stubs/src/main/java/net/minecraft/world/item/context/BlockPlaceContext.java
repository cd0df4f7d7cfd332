// Stand-in for Minecraft's BlockPlaceContext: a block is placed next to the face that was used.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), new net.minecraft.world.phys.BlockHitResult(
            null, context.getClickedFace(), context.getClickedPos(), false));
    }

    @Override
    public BlockPos getClickedPos() {
        // Always the next block out; the game keeps a replaceable clicked position.
        return super.getClickedPos().relative(getClickedFace());
    }
}
