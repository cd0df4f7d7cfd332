// Stand-in for Minecraft's SoundEvents: the sounds the mod and the stand-in game play.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent CANDLE_EXTINGUISH = new SoundEvent("block.candle.extinguish");
    public static final SoundEvent FLINTANDSTEEL_USE = new SoundEvent("item.flintandsteel.use");
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent("item.firecharge.use");
    public static final SoundEvent CAMPFIRE_CRACKLE = new SoundEvent("block.campfire.crackle");
    public static final SoundEvent WOOD_PLACE = new SoundEvent("block.wood.place");
    public static final SoundEvent ITEM_PICKUP = new SoundEvent("entity.item.pickup");
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent("block.fire.extinguish");

    private SoundEvents() {
    }
}
