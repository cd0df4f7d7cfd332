// Stand-in for Minecraft's Entity: a position in a level, and whether it is burning.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private double x;
    private double y;
    private double z;
    private int remainingFireTicks;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /**
     * Only the fire ticks count here; the game also reports a fire-immune entity as not burning.
     */
    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }
}
