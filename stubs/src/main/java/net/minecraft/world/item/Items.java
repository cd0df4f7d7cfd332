// Stand-in for Minecraft's Items: the vanilla items the mod names, and the block items of the
// stand-in's blocks, registered under minecraft: at start-up.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WeatheringCopperBlocks;

public final class Items {
    /**
     * Air is a BlockItem in this stub; the game uses a plain item for air that is not a block
     * item.
     */
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item COAL_BLOCK = block(Blocks.COAL_BLOCK);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item MAGMA_BLOCK = block(Blocks.MAGMA_BLOCK);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item CRYING_OBSIDIAN = block(Blocks.CRYING_OBSIDIAN);
    public static final Item END_PORTAL_FRAME = block(Blocks.END_PORTAL_FRAME);
    public static final Item TORCH = torch(Blocks.TORCH, Blocks.WALL_TORCH);
    public static final Item SOUL_TORCH = torch(Blocks.SOUL_TORCH, Blocks.SOUL_WALL_TORCH);
    public static final Item REDSTONE_TORCH = torch(Blocks.REDSTONE_TORCH, Blocks.REDSTONE_WALL_TORCH);
    public static final Item COPPER_TORCH = torch(Blocks.COPPER_TORCH, Blocks.COPPER_WALL_TORCH);
    public static final Item LANTERN = block(Blocks.LANTERN);
    public static final Item SOUL_LANTERN = block(Blocks.SOUL_LANTERN);
    public static final Item CAMPFIRE = block(Blocks.CAMPFIRE);
    public static final Item SOUL_CAMPFIRE = block(Blocks.SOUL_CAMPFIRE);
    public static final Item STICK = item("stick", Item::new, new Item.Properties());
    public static final Item COAL = item("coal", Item::new, new Item.Properties());
    public static final Item CHARCOAL = item("charcoal", Item::new, new Item.Properties());
    public static final Item FLINT_AND_STEEL = item("flint_and_steel", FlintAndSteelItem::new, new Item.Properties().durability(64));
    public static final Item FIRE_CHARGE = item("fire_charge", FireChargeItem::new, new Item.Properties());
    public static final Item BEEF = food("beef");
    public static final Item COOKED_BEEF = food("cooked_beef");
    public static final Item PORKCHOP = food("porkchop");
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop");
    public static final Item CHICKEN = food("chicken");
    public static final Item COOKED_CHICKEN = food("cooked_chicken");
    public static final Item MUTTON = food("mutton");
    public static final Item COOKED_MUTTON = food("cooked_mutton");
    public static final Item RABBIT = food("rabbit");
    public static final Item COOKED_RABBIT = food("cooked_rabbit");
    public static final Item COD = food("cod");
    public static final Item COOKED_COD = food("cooked_cod");
    public static final Item SALMON = food("salmon");
    public static final Item COOKED_SALMON = food("cooked_salmon");
    public static final Item POTATO = food("potato");
    public static final Item BAKED_POTATO = food("baked_potato");
    public static final Item KELP = food("kelp");
    public static final Item DRIED_KELP = food("dried_kelp");

    static {
        WeatheringCopperBlocks lanterns = Blocks.COPPER_LANTERN;
        for (Block lantern : lanterns.all()) {
            block(lantern);
        }
    }

    private Items() {
    }

    private static Item block(Block block) {
        // No useBlockDescriptionPrefix is set here, so block items, torches included, get item
        // lang keys, where the game gives them block keys.
        return item(BuiltInRegistries.BLOCK.getKey(block).getPath(), properties -> new BlockItem(block, properties), new Item.Properties());
    }

    private static Item torch(Block standing, Block wall) {
        return item(BuiltInRegistries.BLOCK.getKey(standing).getPath(),
            properties -> new StandingAndWallBlockItem(standing, wall, Direction.DOWN, properties), new Item.Properties());
    }

    /** The raw and cooked foods; the stand-in gives them no nutrition, as no job eats them. */
    private static Item food(String name) {
        return item(name, Item::new, new Item.Properties());
    }

    private static Item item(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
