// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, and the few the host needs
// to build a scene (stone, water, oak planks, oak log), registered under minecraft: at start-up.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F));
    public static final Block WATER = register("water", LiquidBlock::new, Properties.of().noCollision().strength(100.0F, 100.0F));
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD));
    public static final Block OAK_LOG = register("oak_log", Block::new, Properties.of().strength(2.0F, 2.0F).sound(SoundType.WOOD));
    public static final Block COAL_BLOCK = register("coal_block", Block::new, Properties.of().strength(5.0F, 6.0F));
    public static final Block NETHERRACK = register("netherrack", Block::new, Properties.of().strength(0.4F, 0.4F));
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new, Properties.of().strength(0.5F, 0.5F).lightLevel(state -> 3));
    public static final Block OBSIDIAN = register("obsidian", Block::new, Properties.of().strength(50.0F, 1200.0F));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", Block::new, Properties.of().strength(50.0F, 1200.0F).lightLevel(state -> 10));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", Block::new, Properties.of().strength(-1.0F, 3600000.0F).lightLevel(state -> 1));
    public static final Block TORCH = register("torch", properties -> new TorchBlock(ParticleTypes.FLAME, properties), torch(14));
    public static final Block WALL_TORCH = register("wall_torch", properties -> new WallTorchBlock(ParticleTypes.FLAME, properties), torch(14));
    public static final Block SOUL_TORCH = register("soul_torch", properties -> new TorchBlock(ParticleTypes.SOUL_FIRE_FLAME, properties), torch(10));
    public static final Block SOUL_WALL_TORCH = register("soul_wall_torch", properties -> new WallTorchBlock(ParticleTypes.SOUL_FIRE_FLAME, properties), torch(10));
    public static final Block REDSTONE_TORCH = register("redstone_torch", RedstoneTorchBlock::new, redstoneTorch());
    public static final Block REDSTONE_WALL_TORCH = register("redstone_wall_torch", RedstoneWallTorchBlock::new, redstoneTorch());
    public static final Block COPPER_TORCH = register("copper_torch", properties -> new TorchBlock(ParticleTypes.COPPER_FIRE_FLAME, properties), torch(14));
    public static final Block COPPER_WALL_TORCH = register("copper_wall_torch", properties -> new WallTorchBlock(ParticleTypes.COPPER_FIRE_FLAME, properties), torch(14));
    public static final Block LANTERN = register("lantern", LanternBlock::new, lantern(15));
    public static final Block SOUL_LANTERN = register("soul_lantern", LanternBlock::new, lantern(10));
    public static final WeatheringCopperBlocks COPPER_LANTERN = new WeatheringCopperBlocks(
        new WeatheringCopperBlocks.Stages(copperLantern("copper_lantern"), copperLantern("exposed_copper_lantern"),
            copperLantern("weathered_copper_lantern"), copperLantern("oxidized_copper_lantern")),
        new WeatheringCopperBlocks.Stages(copperLantern("waxed_copper_lantern"), copperLantern("waxed_exposed_copper_lantern"),
            copperLantern("waxed_weathered_copper_lantern"), copperLantern("waxed_oxidized_copper_lantern")));
    /**
     * Both campfires use the same constructor here, so nothing gives them Minecraft's different
     * fire damage (1 and 2) or lava sparks for the plain campfire only.
     */
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, campfire(15));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", CampfireBlock::new, campfire(10));

    private Blocks() {
    }

    private static Properties torch(int light) {
        return Properties.of().noCollision().strength(0.0F, 0.0F).lightLevel(state -> light);
    }

    private static Properties redstoneTorch() {
        return torch(0).lightLevel(state -> state.getValue(RedstoneTorchBlock.LIT) ? 7 : 0);
    }

    private static Properties lantern(int light) {
        return Properties.of().strength(3.5F, 3.5F).sound(SoundType.LANTERN).noOcclusion().lightLevel(state -> light);
    }

    private static Block copperLantern(String name) {
        return register(name, LanternBlock::new, lantern(15));
    }

    private static Properties campfire(int light) {
        return Properties.of().strength(2.0F, 2.0F).sound(SoundType.WOOD).noOcclusion()
            .lightLevel(state -> state.getValue(CampfireBlock.LIT) ? light : 0);
    }

    private static <B extends Block> B register(String name, Function<BlockBehaviour.Properties, B> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
