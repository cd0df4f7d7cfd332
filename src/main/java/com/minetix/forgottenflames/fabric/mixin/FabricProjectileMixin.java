package com.minetix.forgottenflames.fabric.mixin;

import com.minetix.forgottenflames.fabric.gameplay.FabricLightSourceInteractions;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric API has no projectile-impact event, so a burning projectile's hit is handled before the
 * struck block sees it.
 */
@Mixin(Projectile.class)
public abstract class FabricProjectileMixin {
    /**
     * HEAD runs before onHit passes the hit to the struck entity or block.
     */
    @Inject(method = "onHit", at = @At("HEAD"))
    private void forgottenFlames$relightOnHit(final HitResult hitResult, final CallbackInfo callbackInfo) {
        FabricLightSourceInteractions.handleProjectileHit((Projectile) (Object) this, hitResult);
    }
}
