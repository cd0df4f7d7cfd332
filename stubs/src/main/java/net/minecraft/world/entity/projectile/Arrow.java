// Stand-in for Minecraft's Arrow: the projectile the host shoots.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public final class Arrow extends Projectile {
    public Arrow(Level level) {
        super(level);
    }
}
