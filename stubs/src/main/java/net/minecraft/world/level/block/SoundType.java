// Stand-in for Minecraft's SoundType: the sounds of a block's material.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType LANTERN = new SoundType("lantern");
}
