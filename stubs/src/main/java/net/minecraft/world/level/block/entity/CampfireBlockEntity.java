// Stand-in for Minecraft's CampfireBlockEntity: four slots, each with its cooking progress and
// time. cookTick and cooldownTick follow the game's shape (one int slot local, the raw stack as
// the first ItemStack local, one isEmpty, one dropItemStack, one NonNullList.set, one Mth.clamp)
// so that the mods' mixins find their targets as in the game.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class CampfireBlockEntity extends BlockEntity {
    private static final int SLOTS = 4;
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    private final int[] cookingProgress = new int[SLOTS];
    private final int[] cookingTime = new int[SLOTS];

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public static void cookTick(ServerLevel level, BlockPos pos, BlockState state, CampfireBlockEntity campfire,
                                RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> check) {
        boolean changed = false;
        for (int i = 0; i < campfire.items.size(); i++) {
            ItemStack stack = campfire.items.get(i);
            if (!stack.isEmpty()) {
                changed = true;
                campfire.cookingProgress[i]++;
                if (campfire.cookingProgress[i] >= campfire.cookingTime[i]) {
                    SingleRecipeInput input = new SingleRecipeInput(stack);
                    ItemStack result = check.getRecipeFor(input, level).map(recipe -> recipe.value().assemble(input)).orElse(stack);
                    // Drops the result with no check that its item is enabled in the level's
                    // features, unlike the game.
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), result);
                    campfire.items.set(i, ItemStack.EMPTY);
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                    level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
                }
            }
        }
        if (changed) {
            setChanged(level, pos, state);
        }
    }

    public static void cooldownTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        boolean changed = false;
        for (int i = 0; i < campfire.items.size(); i++) {
            if (campfire.cookingProgress[i] > 0) {
                changed = true;
                campfire.cookingProgress[i] = Mth.clamp(campfire.cookingProgress[i] - 2, 0, campfire.cookingTime[i]);
            }
        }
        if (changed) {
            setChanged(level, pos, state);
        }
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public int getCookingProgress(int slot) {
        return cookingProgress[slot];
    }

    /** Puts one of the stack on the first free slot when a campfire recipe takes it. */
    public boolean placeFood(ServerLevel level, LivingEntity entity, ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                Optional<RecipeHolder<CampfireCookingRecipe>> recipe =
                    level.recipeAccess().getRecipeFor(RecipeType.CAMPFIRE_COOKING, new SingleRecipeInput(stack), level);
                if (recipe.isEmpty()) {
                    return false;
                }
                cookingTime[i] = recipe.get().value().cookingTime();
                cookingProgress[i] = 0;
                items.set(i, stack.consumeAndReturn(1, entity));
                level.gameEvent(GameEvent.BLOCK_CHANGE, getBlockPos(), GameEvent.Context.of(entity, getBlockState()));
                markUpdated();
                return true;
            }
        }
        return false;
    }

    public void dowse() {
        if (level != null) {
            markUpdated();
        }
    }

    private void markUpdated() {
        setChanged();
        level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(JsonObject tag) {
        JsonArray saved = new JsonArray();
        JsonArray progress = new JsonArray();
        JsonArray times = new JsonArray();
        for (int i = 0; i < SLOTS; i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("Slot", i);
                // Saves only item id and count, so data components on the stack are lost; the game
                // saves whole stacks.
                item.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                item.addProperty("count", stack.getCount());
                saved.add(item);
            }
            progress.add(cookingProgress[i]);
            times.add(cookingTime[i]);
        }
        tag.add("Items", saved);
        tag.add("CookingTimes", progress);
        tag.add("CookingTotalTimes", times);
    }

    @Override
    protected void loadAdditional(JsonObject tag) {
        // Slots are not cleared first, so a slot absent from the list keeps its old stack, and a
        // missing Items key throws; the game clears the slots and takes absent keys as empty.
        for (JsonElement element : tag.getAsJsonArray("Items")) {
            JsonObject item = element.getAsJsonObject();
            items.set(item.get("Slot").getAsInt(), new ItemStack(
                BuiltInRegistries.ITEM.getValue(Identifier.parse(item.get("id").getAsString())), item.get("count").getAsInt()));
        }
        for (int i = 0; i < SLOTS; i++) {
            // Both arrays must be present with at least four entries or this throws; the game
            // copies what is there and leaves the rest.
            cookingProgress[i] = tag.getAsJsonArray("CookingTimes").get(i).getAsInt();
            cookingTime[i] = tag.getAsJsonArray("CookingTotalTimes").get(i).getAsInt();
        }
    }
}
