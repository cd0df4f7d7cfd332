// Stand-in for Minecraft's FireChargeItem: lights a campfire that can be lit and is used up.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class FireChargeItem extends Item {
    public FireChargeItem(Properties properties) {
        super(properties);
    }

    /** The stand-in has no fire block, so only lighting a campfire is played out. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        // Candles fail here as well, unlike Minecraft, where a fire charge lights them.
        if (!CampfireBlock.canLight(state)) {
            return InteractionResult.FAIL;
        }
        level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1.0F,
            (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F);
        level.setBlock(pos, state.setValue(CampfireBlock.LIT, true), Block.UPDATE_ALL_IMMEDIATE);
        level.gameEvent(context.getPlayer(), GameEvent.BLOCK_CHANGE, pos);
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
