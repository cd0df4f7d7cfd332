// Stand-in for Minecraft's SoundEvent: a sound named by its id.
package net.minecraft.sounds;

public record SoundEvent(String id) {
    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
