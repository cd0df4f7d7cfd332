/*
 * Creates and registers the mod's items in the game's item registry under the "forgottenflames"
 * namespace, each held in a static final field. The field initializers run in textual order when
 * the class is first initialized, and each one reads a block from FabricModBlocks, which
 * initializes that class first. Every initializer goes through one of three helpers, for torches,
 * lanterns and burnt food, which build the item from a factory. Each helper ends in the shared
 * register method, which assigns the id, builds the item and returns the registered instance.
 */
package com.minetix.forgottenflames.fabric.registry;

import com.minetix.forgottenflames.item.BurntFoodItem;

import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;

public final class FabricModItems {
    /**
     * Each torch item pairs a standing block with its wall block, so one item can place either
     * block depending on the surface it is used on.
     */
    public static final StandingAndWallBlockItem EXTINGUISHED_TORCH = standingAndWall(
            "extinguished_torch", FabricModBlocks.EXTINGUISHED_TORCH, FabricModBlocks.EXTINGUISHED_WALL_TORCH);

    public static final StandingAndWallBlockItem EXTINGUISHED_SOUL_TORCH = standingAndWall(
            "extinguished_soul_torch", FabricModBlocks.EXTINGUISHED_SOUL_TORCH, FabricModBlocks.EXTINGUISHED_SOUL_WALL_TORCH);

    public static final StandingAndWallBlockItem EXTINGUISHED_REDSTONE_TORCH = standingAndWall(
            "extinguished_redstone_torch", FabricModBlocks.EXTINGUISHED_REDSTONE_TORCH, FabricModBlocks.EXTINGUISHED_REDSTONE_WALL_TORCH);

    public static final StandingAndWallBlockItem EXTINGUISHED_COPPER_TORCH = standingAndWall(
            "extinguished_copper_torch", FabricModBlocks.EXTINGUISHED_COPPER_TORCH, FabricModBlocks.EXTINGUISHED_COPPER_WALL_TORCH);

    /**
     * Lantern items wrap one block each. The plain and waxed copper variants are separate items,
     * so each oxidation stage and its waxed form stay distinct in the inventory.
     */
    public static final BlockItem EXTINGUISHED_LANTERN = blockItem(
            "extinguished_lantern", FabricModBlocks.EXTINGUISHED_LANTERN);
    public static final BlockItem EXTINGUISHED_SOUL_LANTERN = blockItem(
            "extinguished_soul_lantern", FabricModBlocks.EXTINGUISHED_SOUL_LANTERN);
    public static final BlockItem EXTINGUISHED_COPPER_LANTERN = blockItem(
            "extinguished_copper_lantern", FabricModBlocks.EXTINGUISHED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_EXPOSED_COPPER_LANTERN = blockItem(
            "extinguished_exposed_copper_lantern", FabricModBlocks.EXTINGUISHED_EXPOSED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_WEATHERED_COPPER_LANTERN = blockItem(
            "extinguished_weathered_copper_lantern", FabricModBlocks.EXTINGUISHED_WEATHERED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_OXIDIZED_COPPER_LANTERN = blockItem(
            "extinguished_oxidized_copper_lantern", FabricModBlocks.EXTINGUISHED_OXIDIZED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_WAXED_COPPER_LANTERN = blockItem(
            "extinguished_waxed_copper_lantern", FabricModBlocks.EXTINGUISHED_WAXED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN = blockItem(
            "extinguished_waxed_exposed_copper_lantern", FabricModBlocks.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN = blockItem(
            "extinguished_waxed_weathered_copper_lantern", FabricModBlocks.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN);
    public static final BlockItem EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN = blockItem(
            "extinguished_waxed_oxidized_copper_lantern", FabricModBlocks.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN);

    /**
     * The second argument is the nutrition restored when eaten; the third is the saturation
     * modifier. Every burnt food uses 0.1, except dried kelp, whose nutrition of 1 is paired with
     * half that modifier.
     */
    public static final BurntFoodItem BURNT_STEAK = burntFood("burnt_steak", 4, 0.1F);
    public static final BurntFoodItem BURNT_PORKCHOP = burntFood("burnt_porkchop", 4, 0.1F);
    public static final BurntFoodItem BURNT_CHICKEN = burntFood("burnt_chicken", 3, 0.1F);
    public static final BurntFoodItem BURNT_MUTTON = burntFood("burnt_mutton", 3, 0.1F);
    public static final BurntFoodItem BURNT_RABBIT = burntFood("burnt_rabbit", 2, 0.1F);
    public static final BurntFoodItem BURNT_COD = burntFood("burnt_cod", 2, 0.1F);
    public static final BurntFoodItem BURNT_SALMON = burntFood("burnt_salmon", 3, 0.1F);
    public static final BurntFoodItem BURNT_BAKED_POTATO = burntFood("burnt_baked_potato", 2, 0.1F);
    public static final BurntFoodItem BURNT_DRIED_KELP = burntFood("burnt_dried_kelp", 1, 0.05F);

    /**
     * Takes the default item properties and only the id is set, so this item has no food or block
     * behaviour.
     */
    public static final Item CHARRED_REMAINS = register("charred_remains", Item::new);

    /**
     * Not instantiable; the class only holds static registrations.
     */
    private FabricModItems() {
    }

    /**
     * Intentionally empty. Calling it triggers class initialization, which runs every field
     * initializer above exactly once; further calls do nothing, because Java initializes a class
     * only once.
     */
    public static void register() {
    }

    /**
     * Direction.DOWN is the attachment direction handed to the standing block; the wall block
     * covers the other placements.
     */
    private static StandingAndWallBlockItem standingAndWall(String name, Block standing, Block wall) {
        return register(
                name,
                properties -> new StandingAndWallBlockItem(
                        standing,
                        wall,
                        Direction.DOWN,
                        properties.useBlockDescriptionPrefix()
                )
        );
    }

    private static BlockItem blockItem(String name, Block block) {
        // The lambda captures the block, so the item is built only inside register, after its
        // properties carry the id.
        return register(name, properties -> new BlockItem(block, properties.useBlockDescriptionPrefix()));
    }

    private static BurntFoodItem burntFood(String name, int nutrition, float saturationModifier) {
        // Built once per call and captured by the factory lambda, so the item's properties
        // reference this FoodProperties instance.
        FoodProperties food = new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturationModifier)
                .build();
        return register(name, properties -> new BurntFoodItem(properties.food(food)));
    }

    /**
     * Shared path for all items. It turns the name into a namespaced id, gives the properties that
     * key before the factory runs, and returns what Registry.register returns, so each field holds
     * the registered item.
     */
    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory) {
        Identifier id = Identifier.fromNamespaceAndPath("forgottenflames", name);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        T item = factory.apply(new Item.Properties().setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }
}
