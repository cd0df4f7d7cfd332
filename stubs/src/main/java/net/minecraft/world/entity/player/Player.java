// Stand-in for Minecraft's Player: hands and inventory, sneaking, creative, spectator, food, action-bar text.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean shiftKeyDown;
    private boolean creative;
    private boolean spectator;
    /**
     * A new player starts with 10 food and no saturation in this stub; in the game it starts with
     * 20 food and 5 saturation.
     */
    private int foodLevel = 10;
    private float saturation;

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setSelectedItem(stack);
        } else {
            offhand = stack;
        }
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public boolean isSpectator() {
        return spectator;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return creative;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturation = Math.min(foodLevel, saturation + food.saturation());
        return super.eat(level, stack, food);
    }

    public void sendOverlayMessage(Component message) {
        level().record("action bar: " + message.getString());
    }

    /**
     * The throwRandomly argument is ignored and the stack is dropped at the player's position; the
     * game throws it out from near eye height.
     */
    public void drop(ItemStack stack, boolean throwRandomly) {
        level().dropItem(getX(), getY(), getZ(), stack);
    }
}
