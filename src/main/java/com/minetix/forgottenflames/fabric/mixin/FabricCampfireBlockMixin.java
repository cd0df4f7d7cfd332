/*
 * Lets a burning projectile relight a campfire only when FabricCampfireFuelManager agrees. The
 * hook runs before vanilla onProjectileHit and cancels it when prepareRelight returns false.
 */
package com.minetix.forgottenflames.fabric.mixin;

import com.minetix.forgottenflames.fabric.campfire.FabricCampfireFuelManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CampfireBlock.class)
public abstract class FabricCampfireBlockMixin {
    @Inject(method = "onProjectileHit", at = @At("HEAD"), cancellable = true)
    private void forgottenFlames$gateProjectileRelight(
        Level level,
        BlockState state,
        BlockHitResult hit,
        Projectile projectile,
        CallbackInfo callbackInfo) {
        // Each failed check returns without cancelling, so client levels, projectiles that are not
        // burning, states that cannot be lit and positions without a campfire block entity get
        // vanilla handling unchanged.
        if (!(level instanceof ServerLevel)
            || !projectile.isOnFire()
            || !CampfireBlock.canLight(state)
            || !(level.getBlockEntity(hit.getBlockPos()) instanceof CampfireBlockEntity campfire)) {
            return;
        }

        // True lets vanilla go on and light the campfire; false stops it.
        if (!FabricCampfireFuelManager.prepareRelight(level, hit.getBlockPos(), state, campfire)) {
            callbackInfo.cancel();
        }
    }
}
