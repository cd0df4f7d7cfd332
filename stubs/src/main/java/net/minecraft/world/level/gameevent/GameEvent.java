// Stand-in for Minecraft's GameEvent: vibrations that blocks changing send out.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(String id) {
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = new Holder.Reference<>(new GameEvent("minecraft:block_change"));

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(BlockState state) {
            return new Context(null, state);
        }

        public static Context of(Entity entity, BlockState state) {
            return new Context(entity, state);
        }
    }
}
