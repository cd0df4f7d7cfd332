package com.minetix.forgottenflames.fabric.mixin;

import com.minetix.forgottenflames.fabric.gameplay.FabricLightSourceInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric API has no neighbour-update event, so water contact is checked wherever a changed block
 * notifies its neighbours.
 */
@Mixin(Level.class)
public abstract class FabricLevelMixin {
    @Inject(method = "updateNeighborsAt", at = @At("HEAD"))
    private void forgottenFlames$extinguishByWater(final BlockPos pos, final Block block, final CallbackInfo callbackInfo) {
        FabricLightSourceInteractions.handleWaterNeighborUpdate((Level) (Object) this, pos);
    }
}
