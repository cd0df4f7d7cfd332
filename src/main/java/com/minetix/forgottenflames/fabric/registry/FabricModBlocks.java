/*
 * Creates and registers the mod's torch and lantern blocks in the vanilla block registry while the
 * class initialises. Each block copies every property of a matching vanilla torch, wall torch or
 * lantern and changes only its light level. Extinguished torches and lanterns give no light,
 * dormant torches a constant level 1, and smoldering torches a level that
 * FabricSmolderingTorchBlock.lightLevel computes per state. Every helper funnels into the generic
 * register, which builds the key, sets it on the properties, constructs the block and registers
 * it. The fields are therefore filled in declaration order, each holding the registered instance.
 */
package com.minetix.forgottenflames.fabric.registry;

import com.minetix.forgottenflames.block.ExtinguishedTorchBlock;
import com.minetix.forgottenflames.block.ExtinguishedWallTorchBlock;
import com.minetix.forgottenflames.fabric.block.FabricDormantTorchBlock;
import com.minetix.forgottenflames.fabric.block.FabricDormantWallTorchBlock;
import com.minetix.forgottenflames.fabric.block.FabricSmolderingTorchBlock;
import com.minetix.forgottenflames.fabric.block.FabricSmolderingWallTorchBlock;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class FabricModBlocks {
    /**
     * Every family covers the four vanilla torch kinds (plain, soul, redstone, copper) in a floor
     * and a wall form. Each form copies the matching vanilla floor or wall torch.
     */
    public static final ExtinguishedTorchBlock EXTINGUISHED_TORCH =
        extinguishedTorch("extinguished_torch", Blocks.TORCH);

    public static final ExtinguishedWallTorchBlock EXTINGUISHED_WALL_TORCH =
        extinguishedWallTorch("extinguished_wall_torch", Blocks.WALL_TORCH);

    public static final ExtinguishedTorchBlock EXTINGUISHED_SOUL_TORCH =
        extinguishedTorch("extinguished_soul_torch", Blocks.SOUL_TORCH);

    public static final ExtinguishedWallTorchBlock EXTINGUISHED_SOUL_WALL_TORCH =
        extinguishedWallTorch("extinguished_soul_wall_torch", Blocks.SOUL_WALL_TORCH);

    public static final ExtinguishedTorchBlock EXTINGUISHED_REDSTONE_TORCH =
        extinguishedTorch("extinguished_redstone_torch", Blocks.REDSTONE_TORCH);

    public static final ExtinguishedWallTorchBlock EXTINGUISHED_REDSTONE_WALL_TORCH =
        extinguishedWallTorch("extinguished_redstone_wall_torch", Blocks.REDSTONE_WALL_TORCH);

    public static final ExtinguishedTorchBlock EXTINGUISHED_COPPER_TORCH =
        extinguishedTorch("extinguished_copper_torch", Blocks.COPPER_TORCH);

    public static final ExtinguishedWallTorchBlock EXTINGUISHED_COPPER_WALL_TORCH =
        extinguishedWallTorch("extinguished_copper_wall_torch", Blocks.COPPER_WALL_TORCH);

    /**
     * Smoldering variants keep the copied vanilla settings but take their light level from the
     * block state.
     */
    public static final FabricSmolderingTorchBlock SMOLDERING_TORCH =
        smolderingTorch("smoldering_torch", Blocks.TORCH);

    public static final FabricSmolderingWallTorchBlock SMOLDERING_WALL_TORCH =
        smolderingWallTorch("smoldering_wall_torch", Blocks.WALL_TORCH);

    public static final FabricSmolderingTorchBlock SMOLDERING_SOUL_TORCH =
        smolderingTorch("smoldering_soul_torch", Blocks.SOUL_TORCH);

    public static final FabricSmolderingWallTorchBlock SMOLDERING_SOUL_WALL_TORCH =
        smolderingWallTorch("smoldering_soul_wall_torch", Blocks.SOUL_WALL_TORCH);

    public static final FabricSmolderingTorchBlock SMOLDERING_REDSTONE_TORCH =
        smolderingTorch("smoldering_redstone_torch", Blocks.REDSTONE_TORCH);

    public static final FabricSmolderingWallTorchBlock SMOLDERING_REDSTONE_WALL_TORCH =
        smolderingWallTorch("smoldering_redstone_wall_torch", Blocks.REDSTONE_WALL_TORCH);

    public static final FabricSmolderingTorchBlock SMOLDERING_COPPER_TORCH =
        smolderingTorch("smoldering_copper_torch", Blocks.COPPER_TORCH);

    public static final FabricSmolderingWallTorchBlock SMOLDERING_COPPER_WALL_TORCH =
        smolderingWallTorch("smoldering_copper_wall_torch", Blocks.COPPER_WALL_TORCH);

    /**
     * Dormant variants copy the vanilla torch and emit level 1 in every state.
     */
    public static final FabricDormantTorchBlock DORMANT_TORCH =
        dormantTorch("dormant_torch", Blocks.TORCH);

    public static final FabricDormantWallTorchBlock DORMANT_WALL_TORCH =
        dormantWallTorch("dormant_wall_torch", Blocks.WALL_TORCH);

    public static final FabricDormantTorchBlock DORMANT_SOUL_TORCH =
        dormantTorch("dormant_soul_torch", Blocks.SOUL_TORCH);

    public static final FabricDormantWallTorchBlock DORMANT_SOUL_WALL_TORCH =
        dormantWallTorch("dormant_soul_wall_torch", Blocks.SOUL_WALL_TORCH);

    public static final FabricDormantTorchBlock DORMANT_REDSTONE_TORCH =
        dormantTorch("dormant_redstone_torch", Blocks.REDSTONE_TORCH);

    public static final FabricDormantWallTorchBlock DORMANT_REDSTONE_WALL_TORCH =
        dormantWallTorch("dormant_redstone_wall_torch", Blocks.REDSTONE_WALL_TORCH);

    public static final FabricDormantTorchBlock DORMANT_COPPER_TORCH =
        dormantTorch("dormant_copper_torch", Blocks.COPPER_TORCH);

    public static final FabricDormantWallTorchBlock DORMANT_COPPER_WALL_TORCH =
        dormantWallTorch("dormant_copper_wall_torch", Blocks.COPPER_WALL_TORCH);

    /**
     * Extinguished lanterns reuse the vanilla LanternBlock class, so only the copied properties,
     * with light forced to 0, set them apart from the lit lantern.
     */
    public static final LanternBlock EXTINGUISHED_LANTERN =
        lantern("extinguished_lantern", Blocks.LANTERN);

    public static final LanternBlock EXTINGUISHED_SOUL_LANTERN =
        lantern("extinguished_soul_lantern", Blocks.SOUL_LANTERN);

    /**
     * Each copper lantern copies the vanilla copper lantern of one weathering stage, so every
     * extinguished lantern takes the settings of its own stage.
     */
    public static final LanternBlock EXTINGUISHED_COPPER_LANTERN =
        lantern("extinguished_copper_lantern", Blocks.COPPER_LANTERN.weathering().unaffected());

    public static final LanternBlock EXTINGUISHED_EXPOSED_COPPER_LANTERN =
        lantern("extinguished_exposed_copper_lantern", Blocks.COPPER_LANTERN.weathering().exposed());

    public static final LanternBlock EXTINGUISHED_WEATHERED_COPPER_LANTERN =
        lantern("extinguished_weathered_copper_lantern", Blocks.COPPER_LANTERN.weathering().weathered());

    public static final LanternBlock EXTINGUISHED_OXIDIZED_COPPER_LANTERN =
        lantern("extinguished_oxidized_copper_lantern", Blocks.COPPER_LANTERN.weathering().oxidized());

    /**
     * The waxed chain mirrors the four unwaxed stages above, one for one.
     */
    public static final LanternBlock EXTINGUISHED_WAXED_COPPER_LANTERN =
        lantern("extinguished_waxed_copper_lantern", Blocks.COPPER_LANTERN.waxed().unaffected());

    public static final LanternBlock EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN =
        lantern("extinguished_waxed_exposed_copper_lantern", Blocks.COPPER_LANTERN.waxed().exposed());

    public static final LanternBlock EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN =
        lantern("extinguished_waxed_weathered_copper_lantern", Blocks.COPPER_LANTERN.waxed().weathered());

    public static final LanternBlock EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN =
        lantern("extinguished_waxed_oxidized_copper_lantern", Blocks.COPPER_LANTERN.waxed().oxidized());

    private FabricModBlocks() {}

    /**
     * Has no body; calling it forces class initialisation, which is what performs every
     * registration above.
     */
    public static void register() {
    }

    /**
     * The supplier delays building the properties until register asks for them, so each block gets
     * its own new Properties from ofFullCopy.
     */
    private static ExtinguishedTorchBlock extinguishedTorch(String name, Block copy) {
        return register(name, ExtinguishedTorchBlock::new, () -> darkCopy(copy));
    }

    private static ExtinguishedWallTorchBlock extinguishedWallTorch(String name, Block copy) {
        return register(name, ExtinguishedWallTorchBlock::new, () -> darkCopy(copy));
    }

    private static FabricSmolderingTorchBlock smolderingTorch(String name, Block copy) {
        return register(name, FabricSmolderingTorchBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(copy).lightLevel(FabricSmolderingTorchBlock::lightLevel));
    }

    private static FabricSmolderingWallTorchBlock smolderingWallTorch(String name, Block copy) {
        // The wall variant uses FabricSmolderingTorchBlock's light function too, so floor and wall
        // smoldering torches compute light the same way.
        return register(name, FabricSmolderingWallTorchBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(copy).lightLevel(FabricSmolderingTorchBlock::lightLevel));
    }

    private static FabricDormantTorchBlock dormantTorch(String name, Block copy) {
        // The lambda ignores the state, so a dormant torch always emits level 1.
        return register(name, FabricDormantTorchBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(copy).lightLevel(state -> 1));
    }

    private static FabricDormantWallTorchBlock dormantWallTorch(String name, Block copy) {
        return register(name, FabricDormantWallTorchBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(copy).lightLevel(state -> 1));
    }

    private static LanternBlock lantern(String name, Block copy) {
        return register(name, LanternBlock::new, () -> darkCopy(copy));
    }

    /**
     * Shared by extinguished torches and lanterns: a full copy of the source whose light level is
     * 0 for every state.
     */
    private static BlockBehaviour.Properties darkCopy(Block block) {
        return BlockBehaviour.Properties.ofFullCopy(block)
            .lightLevel(state -> 0);
    }

    private static <T extends Block> T register(
        String name,
        Function<BlockBehaviour.Properties, T> factory,
        Supplier<BlockBehaviour.Properties> properties) {
        // Every block goes in the forgottenflames namespace; for example, extinguished_torch
        // becomes forgottenflames:extinguished_torch.
        Identifier id = Identifier.fromNamespaceAndPath("forgottenflames", name);
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id);
        // The key is set on the properties before the factory runs, because the block takes its id
        // from the properties it is built with.
        T block = factory.apply(properties.get().setId(key));

        // Registry.register returns the block it registered, which is what the calling field
        // stores.
        return Registry.register(BuiltInRegistries.BLOCK, key, block);
    }
}
