// Stand-in for Minecraft's LevelEvent ids.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int SOUND_EXTINGUISH_FIRE = 1009;

    private LevelEvent() {
    }
}
