/*
 * Lets the fuel manager veto a burning projectile relighting a campfire. Only server-side hits are
 * checked, and only by a burning projectile on a lightable campfire that has a block entity. Every
 * other case falls through to vanilla untouched.
 */
package com.minetix.forgottenflames.mixin;

import com.minetix.forgottenflames.campfire.CampfireFuelManager;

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
public abstract class CampfireBlockMixin {
    @Inject(method = "onProjectileHit", at = @At("HEAD"), cancellable = true)
    private void forgottenFlames$gateProjectileRelight(
            final Level level,
            final BlockState state,
            final BlockHitResult hit,
            final Projectile projectile,
            final CallbackInfo callbackInfo
    ) {
        if (!(level instanceof ServerLevel)
                || !projectile.isOnFire()
                || !CampfireBlock.canLight(state)
                || !(level.getBlockEntity(hit.getBlockPos()) instanceof CampfireBlockEntity campfire)) {
            return;
        }

        // When prepareRelight returns false the vanilla handler is cancelled, so the projectile
        // does not light the campfire; on true vanilla continues as usual.
        if (!CampfireFuelManager.prepareRelight(level, hit.getBlockPos(), state, campfire)) {
            callbackInfo.cancel();
        }
    }
}
