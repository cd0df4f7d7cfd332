package com.minetix.forgottenflames.fabric.mixin;

import com.minetix.forgottenflames.fabric.gameplay.FabricLightSourceInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric API has no neighbour-update event, so water contact is checked wherever a changed block
 * notifies its neighbours: on a server, that is ServerLevel's own form, which does not call Level's.
 */
@Mixin(ServerLevel.class)
public abstract class FabricServerLevelMixin {
    /**
     * The descriptor hooks only the two-argument overload. HEAD runs before any neighbour is
     * notified.
     */
    @Inject(method = "updateNeighborsAt(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;)V", at = @At("HEAD"))
    private void forgottenFlames$extinguishByWater(final BlockPos pos, final Block block, final CallbackInfo callbackInfo) {
        // pos is the block that changed, not one of its neighbours.
        FabricLightSourceInteractions.handleWaterNeighborUpdate((ServerLevel) (Object) this, pos);
    }
}
