/*
 * Registers the mod's items through one deferred item register and exposes each as a DeferredItem
 * that other code, such as the creative tab and the content adapter, reads with get. Torch items
 * pair a standing and a wall block from ModBlocks, and lantern, brazier and caged-torch items each
 * wrap a single block. Burnt foods go through the burntFood helper with their own hunger values.
 * Every factory lambda runs only when registration fires after register attaches ITEMS to the mod
 * bus.
 */
package com.minetix.forgottenflames.registry;

import com.minetix.forgottenflames.item.BurntFoodItem;

import net.minecraft.core.Direction;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Must stay the first static field: burntFood and every field below call ITEMS during class
     * initialisation, which follows source order, so a later position would leave it null.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("forgottenflames");

    private ModItems() {
    }

    /**
     * StandingAndWallBlockItem places the first block when the chosen placement direction equals
     * Direction.DOWN and the wall block for sideways directions. useBlockDescriptionPrefix makes
     * the item take its name from the block's translation key. The ModBlocks holders are read
     * inside the lambda, at item registration, when blocks are already registered.
     */
    public static final DeferredItem<StandingAndWallBlockItem> EXTINGUISHED_TORCH = ITEMS.registerItem(
            "extinguished_torch",
            properties -> new StandingAndWallBlockItem(
                    ModBlocks.EXTINGUISHED_TORCH.get(),
                    ModBlocks.EXTINGUISHED_WALL_TORCH.get(),
                    Direction.DOWN,
                    properties.useBlockDescriptionPrefix()
            )
    );

    public static final DeferredItem<StandingAndWallBlockItem> EXTINGUISHED_SOUL_TORCH = ITEMS.registerItem(
            "extinguished_soul_torch",
            properties -> new StandingAndWallBlockItem(
                    ModBlocks.EXTINGUISHED_SOUL_TORCH.get(),
                    ModBlocks.EXTINGUISHED_SOUL_WALL_TORCH.get(),
                    Direction.DOWN,
                    properties.useBlockDescriptionPrefix()
            )
    );

    public static final DeferredItem<StandingAndWallBlockItem> EXTINGUISHED_REDSTONE_TORCH = ITEMS.registerItem(
            "extinguished_redstone_torch",
            properties -> new StandingAndWallBlockItem(
                    ModBlocks.EXTINGUISHED_REDSTONE_TORCH.get(),
                    ModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH.get(),
                    Direction.DOWN,
                    properties.useBlockDescriptionPrefix()
            )
    );

    public static final DeferredItem<StandingAndWallBlockItem> EXTINGUISHED_COPPER_TORCH = ITEMS.registerItem(
            "extinguished_copper_torch",
            properties -> new StandingAndWallBlockItem(
                    ModBlocks.EXTINGUISHED_COPPER_TORCH.get(),
                    ModBlocks.EXTINGUISHED_COPPER_WALL_TORCH.get(),
                    Direction.DOWN,
                    properties.useBlockDescriptionPrefix()
            )
    );

    /**
     * registerSimpleBlockItem names the item after the block holder's id and builds a plain
     * BlockItem with default properties, so item and block ids match. Every entry from here to
     * DORMANT_CAGED_COPPER_TORCH follows this form.
     */
    public static final DeferredItem<BlockItem> EXTINGUISHED_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_SOUL_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_SOUL_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_EXPOSED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_WEATHERED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_OXIDIZED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_WAXED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN);

    public static final DeferredItem<BlockItem> BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.BRAZIER);

    public static final DeferredItem<BlockItem> EXTINGUISHED_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_BRAZIER);

    public static final DeferredItem<BlockItem> DORMANT_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_BRAZIER);

    public static final DeferredItem<BlockItem> SOUL_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.SOUL_BRAZIER);

    public static final DeferredItem<BlockItem> EXTINGUISHED_SOUL_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_SOUL_BRAZIER);

    public static final DeferredItem<BlockItem> DORMANT_SOUL_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_SOUL_BRAZIER);

    public static final DeferredItem<BlockItem> EMBER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EMBER_LANTERN);

    public static final DeferredItem<BlockItem> DORMANT_EMBER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_EMBER_LANTERN);

    public static final DeferredItem<BlockItem> EXTINGUISHED_EMBER_LANTERN =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_EMBER_LANTERN);

    /**
     * Caged torches use a plain BlockItem, unlike the extinguished torches above, so the item
     * places only that one block, with no second wall variant.
     */
    public static final DeferredItem<BlockItem> CAGED_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.CAGED_TORCH);

    public static final DeferredItem<BlockItem> EXTINGUISHED_CAGED_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_CAGED_TORCH);

    public static final DeferredItem<BlockItem> DORMANT_CAGED_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_CAGED_TORCH);

    public static final DeferredItem<BlockItem> CAGED_SOUL_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.CAGED_SOUL_TORCH);

    public static final DeferredItem<BlockItem> EXTINGUISHED_CAGED_SOUL_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_CAGED_SOUL_TORCH);

    public static final DeferredItem<BlockItem> DORMANT_CAGED_SOUL_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_CAGED_SOUL_TORCH);

    public static final DeferredItem<BlockItem> CAGED_COPPER_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.CAGED_COPPER_TORCH);

    public static final DeferredItem<BlockItem> EXTINGUISHED_CAGED_COPPER_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTINGUISHED_CAGED_COPPER_TORCH);

    public static final DeferredItem<BlockItem> DORMANT_CAGED_COPPER_TORCH =
            ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_CAGED_COPPER_TORCH);

    /**
     * Arguments are nutrition and saturation modifier; by the vanilla rule saturation = nutrition
     * × modifier × 2, burnt steak restores 4 hunger points and 4 × 0.1 × 2 = 0.8 saturation.
     */
    public static final DeferredItem<BurntFoodItem> BURNT_STEAK =
            burntFood("burnt_steak", 4, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_PORKCHOP =
            burntFood("burnt_porkchop", 4, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_CHICKEN =
            burntFood("burnt_chicken", 3, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_MUTTON =
            burntFood("burnt_mutton", 3, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_RABBIT =
            burntFood("burnt_rabbit", 2, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_COD =
            burntFood("burnt_cod", 2, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_SALMON =
            burntFood("burnt_salmon", 3, 0.1F);

    public static final DeferredItem<BurntFoodItem> BURNT_BAKED_POTATO =
            burntFood("burnt_baked_potato", 2, 0.1F);

    /**
     * Dried kelp gets half the modifier of the other foods: 1 × 0.05 × 2 = 0.1 saturation.
     */
    public static final DeferredItem<BurntFoodItem> BURNT_DRIED_KELP =
            burntFood("burnt_dried_kelp", 1, 0.05F);

    /**
     * A plain Item with default properties and no food component.
     */
    public static final DeferredItem<Item> CHARRED_REMAINS =
            ITEMS.registerSimpleItem("charred_remains");

    /**
     * Builds the food properties once per call and captures them in the factory lambda, so the
     * item always gets that one FoodProperties object; properties.food attaches it to the
     * Properties that registerItem supplies.
     */
    private static DeferredItem<BurntFoodItem> burntFood(
            String name,
            int nutrition,
            float saturationModifier
    ) {
        // The builder takes a modifier, not a final saturation value; build derives saturation
        // from nutrition and this modifier.
        FoodProperties food = new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturationModifier)
                .build();

        return ITEMS.registerItem(
                name,
                properties -> new BurntFoodItem(properties.food(food))
        );
    }

    /**
     * Call once with the mod event bus before registry events fire; until then no item holder here
     * is bound and get on it fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
