// Stand-in for Minecraft's RecipeManager: the loaded recipes, the vanilla campfire ones first.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    /**
     * Only these nine campfire recipes are built in, while Minecraft loads every recipe of every
     * type from data packs.
     */
    public RecipeManager() {
        campfire("cooked_beef", Items.BEEF, Items.COOKED_BEEF);
        campfire("cooked_porkchop", Items.PORKCHOP, Items.COOKED_PORKCHOP);
        campfire("cooked_chicken", Items.CHICKEN, Items.COOKED_CHICKEN);
        campfire("cooked_mutton", Items.MUTTON, Items.COOKED_MUTTON);
        campfire("cooked_rabbit", Items.RABBIT, Items.COOKED_RABBIT);
        campfire("cooked_cod", Items.COD, Items.COOKED_COD);
        campfire("cooked_salmon", Items.SALMON, Items.COOKED_SALMON);
        campfire("baked_potato", Items.POTATO, Items.BAKED_POTATO);
        campfire("dried_kelp", Items.KELP, Items.DRIED_KELP);
    }

    private void campfire(String result, Item ingredient, Item cooked) {
        add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(result + "_from_campfire_cooking")),
            new CampfireCookingRecipe(ingredient, new ItemStack(cooked), 600)));
    }

    /** Adds or replaces a recipe, as a data pack does. */
    public void add(RecipeHolder<?> recipe) {
        recipes.put(recipe.id(), recipe);
    }

    public void remove(ResourceKey<Recipe<?>> id) {
        recipes.remove(id);
    }

    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes.values()) {
            if (holder.value().getType() == type && ((Recipe<I>) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }

    public static <I, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        // Scans every recipe on each call, unlike Minecraft's check, which first retries the
        // recipe it matched last.
        return (input, level) -> level.recipeAccess().getRecipeFor(type, input, level);
    }

    @FunctionalInterface
    public interface CachedCheck<I, T extends Recipe<?>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
    }
}
