// Stand-in for Minecraft's StandingAndWallBlockItem: a torch item that stands on the floor, or
// takes its wall form when used on the side of a block.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    private final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        // The clicked face alone decides the form, unlike Minecraft, which tries each facing in
        // look order.
        Direction face = context.getClickedFace();
        if (face.getAxis().isHorizontal()) {
            BlockState wall = wallBlock.getStateForPlacement(context);
            return wall != null && wall.canSurvive(context.getLevel(), context.getClickedPos()) ? wall : null;
        }
        return face == attachmentDirection.getOpposite() ? super.getPlacementState(context) : null;
    }
}
