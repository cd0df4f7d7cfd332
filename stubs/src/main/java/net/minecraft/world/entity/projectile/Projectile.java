// Stand-in for Minecraft's Projectile. Its hit fires NeoForge's ProjectileImpactEvent (as NeoForge
// patches the game to do), then onHit, which Fabric mods can hook, which hands a block hit to the
// block struck.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    protected Projectile(Level level) {
        super(level);
    }

    public void hitTargetOrDeflectSelf(HitResult hitResult) {
        if (!NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hitResult)).isCanceled()) {
            onHit(hitResult);
        }
    }

    protected void onHit(HitResult hitResult) {
        // Entity hits do nothing here, unlike Minecraft, which passes them to onHitEntity.
        if (hitResult instanceof BlockHitResult blockHit) {
            BlockState state = level().getBlockState(blockHit.getBlockPos());
            state.onProjectileHit(level(), state, blockHit, this);
        }
    }
}
