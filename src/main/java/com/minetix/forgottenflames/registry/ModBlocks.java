/*
 * Declares each block of the forgottenflames namespace as a deferred entry that pairs a registry
 * name, a block constructor and a supplier of BlockBehaviour.Properties. Most entries copy the
 * properties of a vanilla torch, lantern or copper lantern and replace only the light level, so
 * one block class per shape can serve several fuels and burn stages. Extinguished variants emit 0,
 * dormant variants a small fixed value from 1 to 3, and smoldering and transition variants defer
 * to a state-based lightLevel function on their block class. Braziers build their properties from
 * scratch instead of copying a vanilla block. The static initializers queue every entry on BLOCKS
 * when the class first loads, and register then attaches that queue to the mod event bus, where
 * the suppliers run and the blocks are constructed.
 */
package com.minetix.forgottenflames.registry;

import com.minetix.forgottenflames.block.BrazierBlock;
import com.minetix.forgottenflames.block.CagedSmolderingTorchBlock;
import com.minetix.forgottenflames.block.CagedTorchBlock;
import com.minetix.forgottenflames.block.DormantTorchBlock;
import com.minetix.forgottenflames.block.DormantWallTorchBlock;
import com.minetix.forgottenflames.block.EmberLanternBlock;
import com.minetix.forgottenflames.block.EmberLanternTransitionBlock;
import com.minetix.forgottenflames.block.ExtinguishedTorchBlock;
import com.minetix.forgottenflames.block.ExtinguishedWallTorchBlock;
import com.minetix.forgottenflames.block.SmolderingTorchBlock;
import com.minetix.forgottenflames.block.SmolderingWallTorchBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holder of static DeferredBlock handles; other code reaches a block through these fields once
 * registration has run, rather than constructing blocks itself.
 */
public final class ModBlocks {
    /**
     * Must stay the first static field: static initializers run in textual order, so every
     * registerBlock call below, including those inside caged and cagedSmoldering, would
     * dereference a null BLOCKS if this moved further down.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("forgottenflames");

    /**
     * Each registerBlock call records the name, the constructor reference and the properties
     * supplier; the supplier is only evaluated later, when the registry event builds the block, so
     * vanilla Blocks fields are not read during this class's static init.
     */
    public static final DeferredBlock<ExtinguishedTorchBlock> EXTINGUISHED_TORCH = BLOCKS.registerBlock(
            "extinguished_torch",
            ExtinguishedTorchBlock::new,
            ModBlocks::torchProperties
    );

    /**
     * Wall variants get their own entries with their own properties copied from the matching
     * vanilla wall torch, so they keep the vanilla wall torch's placement-related properties while
     * sharing the extinguished look.
     */
    public static final DeferredBlock<ExtinguishedWallTorchBlock> EXTINGUISHED_WALL_TORCH = BLOCKS.registerBlock(
            "extinguished_wall_torch",
            ExtinguishedWallTorchBlock::new,
            ModBlocks::wallTorchProperties
    );

    /**
     * Soul, redstone and copper variants reuse the same two block classes as the plain torch; only
     * the properties supplier differs, so the fuel type is carried by the copied vanilla
     * properties and the registry name, not by a separate class.
     */
    public static final DeferredBlock<ExtinguishedTorchBlock> EXTINGUISHED_SOUL_TORCH = BLOCKS.registerBlock(
            "extinguished_soul_torch",
            ExtinguishedTorchBlock::new,
            ModBlocks::soulTorchProperties
    );

    public static final DeferredBlock<ExtinguishedWallTorchBlock> EXTINGUISHED_SOUL_WALL_TORCH = BLOCKS.registerBlock(
            "extinguished_soul_wall_torch",
            ExtinguishedWallTorchBlock::new,
            ModBlocks::soulWallTorchProperties
    );

    public static final DeferredBlock<ExtinguishedTorchBlock> EXTINGUISHED_REDSTONE_TORCH = BLOCKS.registerBlock(
            "extinguished_redstone_torch",
            ExtinguishedTorchBlock::new,
            ModBlocks::redstoneTorchProperties
    );

    public static final DeferredBlock<ExtinguishedWallTorchBlock> EXTINGUISHED_REDSTONE_WALL_TORCH = BLOCKS.registerBlock(
            "extinguished_redstone_wall_torch",
            ExtinguishedWallTorchBlock::new,
            ModBlocks::redstoneWallTorchProperties
    );

    public static final DeferredBlock<ExtinguishedTorchBlock> EXTINGUISHED_COPPER_TORCH = BLOCKS.registerBlock(
            "extinguished_copper_torch",
            ExtinguishedTorchBlock::new,
            ModBlocks::copperTorchProperties
    );

    public static final DeferredBlock<ExtinguishedWallTorchBlock> EXTINGUISHED_COPPER_WALL_TORCH = BLOCKS.registerBlock(
            "extinguished_copper_wall_torch",
            ExtinguishedWallTorchBlock::new,
            ModBlocks::copperWallTorchProperties
    );

    /**
     * Smoldering torches take their light from a function of the block state rather than a
     * constant, so brightness can change while the block stays the same block.
     */
    public static final DeferredBlock<SmolderingTorchBlock> SMOLDERING_TORCH = BLOCKS.registerBlock(
            "smoldering_torch",
            SmolderingTorchBlock::new,
            ModBlocks::smolderingTorchProperties
    );

    /**
     * The wall variant pairs SmolderingWallTorchBlock with properties whose light function is
     * SmolderingTorchBlock::lightLevel, as its properties method below shows.
     */
    public static final DeferredBlock<SmolderingWallTorchBlock> SMOLDERING_WALL_TORCH = BLOCKS.registerBlock(
            "smoldering_wall_torch",
            SmolderingWallTorchBlock::new,
            ModBlocks::smolderingWallTorchProperties
    );

    public static final DeferredBlock<SmolderingTorchBlock> SMOLDERING_SOUL_TORCH = BLOCKS.registerBlock(
            "smoldering_soul_torch",
            SmolderingTorchBlock::new,
            ModBlocks::smolderingSoulTorchProperties
    );

    public static final DeferredBlock<SmolderingWallTorchBlock> SMOLDERING_SOUL_WALL_TORCH = BLOCKS.registerBlock(
            "smoldering_soul_wall_torch",
            SmolderingWallTorchBlock::new,
            ModBlocks::smolderingSoulWallTorchProperties
    );

    public static final DeferredBlock<SmolderingTorchBlock> SMOLDERING_REDSTONE_TORCH = BLOCKS.registerBlock(
            "smoldering_redstone_torch",
            SmolderingTorchBlock::new,
            ModBlocks::smolderingRedstoneTorchProperties
    );

    public static final DeferredBlock<SmolderingWallTorchBlock> SMOLDERING_REDSTONE_WALL_TORCH = BLOCKS.registerBlock(
            "smoldering_redstone_wall_torch",
            SmolderingWallTorchBlock::new,
            ModBlocks::smolderingRedstoneWallTorchProperties
    );

    public static final DeferredBlock<SmolderingTorchBlock> SMOLDERING_COPPER_TORCH = BLOCKS.registerBlock(
            "smoldering_copper_torch",
            SmolderingTorchBlock::new,
            ModBlocks::smolderingCopperTorchProperties
    );

    public static final DeferredBlock<SmolderingWallTorchBlock> SMOLDERING_COPPER_WALL_TORCH = BLOCKS.registerBlock(
            "smoldering_copper_wall_torch",
            SmolderingWallTorchBlock::new,
            ModBlocks::smolderingCopperWallTorchProperties
    );

    /**
     * Dormant torches emit a constant level of 1 regardless of state, one step above the
     * extinguished variants.
     */
    public static final DeferredBlock<DormantTorchBlock> DORMANT_TORCH = BLOCKS.registerBlock(
            "dormant_torch",
            DormantTorchBlock::new,
            ModBlocks::dormantTorchProperties
    );

    public static final DeferredBlock<DormantWallTorchBlock> DORMANT_WALL_TORCH = BLOCKS.registerBlock(
            "dormant_wall_torch",
            DormantWallTorchBlock::new,
            ModBlocks::dormantWallTorchProperties
    );

    public static final DeferredBlock<DormantTorchBlock> DORMANT_SOUL_TORCH = BLOCKS.registerBlock(
            "dormant_soul_torch",
            DormantTorchBlock::new,
            ModBlocks::dormantSoulTorchProperties
    );

    public static final DeferredBlock<DormantWallTorchBlock> DORMANT_SOUL_WALL_TORCH = BLOCKS.registerBlock(
            "dormant_soul_wall_torch",
            DormantWallTorchBlock::new,
            ModBlocks::dormantSoulWallTorchProperties
    );

    public static final DeferredBlock<DormantTorchBlock> DORMANT_REDSTONE_TORCH = BLOCKS.registerBlock(
            "dormant_redstone_torch",
            DormantTorchBlock::new,
            ModBlocks::dormantRedstoneTorchProperties
    );

    public static final DeferredBlock<DormantWallTorchBlock> DORMANT_REDSTONE_WALL_TORCH = BLOCKS.registerBlock(
            "dormant_redstone_wall_torch",
            DormantWallTorchBlock::new,
            ModBlocks::dormantRedstoneWallTorchProperties
    );

    public static final DeferredBlock<DormantTorchBlock> DORMANT_COPPER_TORCH = BLOCKS.registerBlock(
            "dormant_copper_torch",
            DormantTorchBlock::new,
            ModBlocks::dormantCopperTorchProperties
    );

    public static final DeferredBlock<DormantWallTorchBlock> DORMANT_COPPER_WALL_TORCH = BLOCKS.registerBlock(
            "dormant_copper_wall_torch",
            DormantWallTorchBlock::new,
            ModBlocks::dormantCopperWallTorchProperties
    );

    /**
     * Extinguished lanterns use the vanilla LanternBlock class directly; only the light level
     * separates them from the vanilla lantern whose properties they copy.
     */
    public static final DeferredBlock<LanternBlock> EXTINGUISHED_LANTERN = BLOCKS.registerBlock(
            "extinguished_lantern",
            LanternBlock::new,
            ModBlocks::lanternProperties
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_SOUL_LANTERN = BLOCKS.registerBlock(
            "extinguished_soul_lantern",
            LanternBlock::new,
            ModBlocks::soulLanternProperties
    );

    /**
     * A lambda is needed here instead of a method reference because copperLanternProperties takes
     * the source block; each of the eight entries copies from a different weathering stage,
     * unwaxed or waxed, of the vanilla copper lantern set.
     */
    public static final DeferredBlock<LanternBlock> EXTINGUISHED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.weathering().unaffected())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_EXPOSED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_exposed_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.weathering().exposed())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_WEATHERED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_weathered_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.weathering().weathered())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_OXIDIZED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_oxidized_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.weathering().oxidized())
    );

    /**
     * The waxed entries mirror the four unwaxed ones above, reading from the waxed() side of the
     * copper lantern set instead of weathering().
     */
    public static final DeferredBlock<LanternBlock> EXTINGUISHED_WAXED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_waxed_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.waxed().unaffected())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_waxed_exposed_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.waxed().exposed())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_waxed_weathered_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.waxed().weathered())
    );

    public static final DeferredBlock<LanternBlock> EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN = BLOCKS.registerBlock(
            "extinguished_waxed_oxidized_copper_lantern",
            LanternBlock::new,
            () -> copperLanternProperties(Blocks.COPPER_LANTERN.waxed().oxidized())
    );

    /**
     * All six braziers share BrazierBlock and identical strength, sound and occlusion settings;
     * the only thing separating them is the constant passed as light level, for example 15 here
     * against 12 for the soul brazier.
     */
    public static final DeferredBlock<BrazierBlock> BRAZIER = BLOCKS.registerBlock(
            "brazier",
            BrazierBlock::new,
            () -> brazierProperties(15)
    );

    /**
     * Regular and soul extinguished braziers both pass 0, so apart from the registry name their
     * properties are identical.
     */
    public static final DeferredBlock<BrazierBlock> EXTINGUISHED_BRAZIER = BLOCKS.registerBlock(
            "extinguished_brazier",
            BrazierBlock::new,
            () -> brazierProperties(0)
    );

    /**
     * Dormant braziers, regular and soul alike, glow at 2.
     */
    public static final DeferredBlock<BrazierBlock> DORMANT_BRAZIER = BLOCKS.registerBlock(
            "dormant_brazier",
            BrazierBlock::new,
            () -> brazierProperties(2)
    );

    public static final DeferredBlock<BrazierBlock> SOUL_BRAZIER = BLOCKS.registerBlock(
            "soul_brazier",
            BrazierBlock::new,
            () -> brazierProperties(12)
    );

    public static final DeferredBlock<BrazierBlock> EXTINGUISHED_SOUL_BRAZIER = BLOCKS.registerBlock(
            "extinguished_soul_brazier",
            BrazierBlock::new,
            () -> brazierProperties(0)
    );

    public static final DeferredBlock<BrazierBlock> DORMANT_SOUL_BRAZIER = BLOCKS.registerBlock(
            "dormant_soul_brazier",
            BrazierBlock::new,
            () -> brazierProperties(2)
    );

    /**
     * Ember lanterns use one block class across three fixed brightness stages: 12 lit, 3 dormant,
     * 0 extinguished.
     */
    public static final DeferredBlock<EmberLanternBlock> EMBER_LANTERN = BLOCKS.registerBlock(
            "ember_lantern",
            EmberLanternBlock::new,
            () -> emberLanternProperties(12)
    );

    public static final DeferredBlock<EmberLanternBlock> DORMANT_EMBER_LANTERN = BLOCKS.registerBlock(
            "dormant_ember_lantern",
            EmberLanternBlock::new,
            () -> emberLanternProperties(3)
    );

    public static final DeferredBlock<EmberLanternBlock> EXTINGUISHED_EMBER_LANTERN = BLOCKS.registerBlock(
            "extinguished_ember_lantern",
            EmberLanternBlock::new,
            () -> emberLanternProperties(0)
    );

    /**
     * The igniting and extinguishing entries share both class and properties supplier, so their
     * light comes from the same state-based EmberLanternTransitionBlock function; the registry
     * name is what tells them apart.
     */
    public static final DeferredBlock<EmberLanternTransitionBlock> IGNITING_EMBER_LANTERN = BLOCKS.registerBlock(
            "igniting_ember_lantern",
            EmberLanternTransitionBlock::new,
            ModBlocks::emberLanternTransitionProperties
    );

    public static final DeferredBlock<EmberLanternTransitionBlock> EXTINGUISHING_EMBER_LANTERN = BLOCKS.registerBlock(
            "extinguishing_ember_lantern",
            EmberLanternTransitionBlock::new,
            ModBlocks::emberLanternTransitionProperties
    );

    /**
     * Registered through a named properties method rather than the caged helper, but the resulting
     * properties match caged("caged_torch", 14): a copy of the vanilla torch fixed at light 14.
     */
    public static final DeferredBlock<CagedTorchBlock> CAGED_TORCH = BLOCKS.registerBlock(
            "caged_torch",
            CagedTorchBlock::new,
            ModBlocks::cagedTorchProperties
    );

    /**
     * Calls a helper that registers on BLOCKS during static init, so this field, like every field
     * after it, depends on BLOCKS having been initialised above.
     */
    public static final DeferredBlock<CagedSmolderingTorchBlock> SMOLDERING_CAGED_TORCH = cagedSmoldering("smoldering_caged_torch");

    /**
     * The second argument is the constant light level captured by the helper's lambda; 0 here
     * means every state of this block emits no light.
     */
    public static final DeferredBlock<CagedTorchBlock> EXTINGUISHED_CAGED_TORCH = caged("extinguished_caged_torch", 0);

    public static final DeferredBlock<CagedTorchBlock> DORMANT_CAGED_TORCH = caged("dormant_caged_torch", 1);

    /**
     * Caged soul variants still copy Blocks.TORCH properties inside the helper; only the light
     * level, 10 for lit, differs from the plain caged torch.
     */
    public static final DeferredBlock<CagedTorchBlock> CAGED_SOUL_TORCH = caged("caged_soul_torch", 10);

    public static final DeferredBlock<CagedSmolderingTorchBlock> SMOLDERING_CAGED_SOUL_TORCH = cagedSmoldering("smoldering_caged_soul_torch");

    public static final DeferredBlock<CagedTorchBlock> EXTINGUISHED_CAGED_SOUL_TORCH = caged("extinguished_caged_soul_torch", 0);

    public static final DeferredBlock<CagedTorchBlock> DORMANT_CAGED_SOUL_TORCH = caged("dormant_caged_soul_torch", 1);

    /**
     * The lit copper caged torch uses 14, the same level as the plain caged torch.
     */
    public static final DeferredBlock<CagedTorchBlock> CAGED_COPPER_TORCH = caged("caged_copper_torch", 14);

    public static final DeferredBlock<CagedSmolderingTorchBlock> SMOLDERING_CAGED_COPPER_TORCH = cagedSmoldering("smoldering_caged_copper_torch");

    public static final DeferredBlock<CagedTorchBlock> EXTINGUISHED_CAGED_COPPER_TORCH = caged("extinguished_caged_copper_torch", 0);

    public static final DeferredBlock<CagedTorchBlock> DORMANT_CAGED_COPPER_TORCH = caged("dormant_caged_copper_torch", 1);

    /**
     * Private so the class only serves as a container for static registrations.
     */
    private ModBlocks() {
    }

    /**
     * Calling this loads the class if it has not been loaded yet, which runs every field
     * initializer first, so all entries are already queued when BLOCKS is attached to the bus.
     */
    public static void register(IEventBus eventBus) {
        // Must be given the mod event bus and called during mod construction, before block
        // registration fires; the queued suppliers and constructors only run when that event
        // reaches this register.
        BLOCKS.register(eventBus);
    }

    /**
     * ofFullCopy also copies the vanilla light function, so the lightLevel override is required;
     * without it an extinguished torch would keep the vanilla torch's brightness, 14, instead of
     * 0.
     */
    private static BlockBehaviour.Properties torchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties wallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.WALL_TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties soulTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties soulWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_WALL_TORCH)
                .lightLevel(state -> 0);
    }

    /**
     * Replacing the light function with a constant 0 discards whatever state-based brightness the
     * copied redstone torch properties carried.
     */
    private static BlockBehaviour.Properties redstoneTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties redstoneWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_WALL_TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties copperTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_TORCH)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties copperWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_WALL_TORCH)
                .lightLevel(state -> 0);
    }

    /**
     * Passes the block's static method as the ToIntFunction of BlockState, so the game asks it for
     * a value each time it needs a state's light; everything else is copied from the vanilla
     * torch.
     */
    private static BlockBehaviour.Properties smolderingTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    /**
     * Copies wall torch properties but reuses the light function from SmolderingTorchBlock, the
     * same one the floor variant uses.
     */
    private static BlockBehaviour.Properties smolderingWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.WALL_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingSoulTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingSoulWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_WALL_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingRedstoneTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingRedstoneWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_WALL_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingCopperTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    private static BlockBehaviour.Properties smolderingCopperWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_WALL_TORCH)
                .lightLevel(SmolderingTorchBlock::lightLevel);
    }

    /**
     * Same copy-then-override pattern as the extinguished torches, with a constant 1 for every
     * state.
     */
    private static BlockBehaviour.Properties dormantTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.WALL_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantSoulTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantSoulWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_WALL_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantRedstoneTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantRedstoneWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_WALL_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantCopperTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_TORCH)
                .lightLevel(state -> 1);
    }

    private static BlockBehaviour.Properties dormantCopperWallTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_WALL_TORCH)
                .lightLevel(state -> 1);
    }

    /**
     * Light 0 overrides the brightness copied from the vanilla lantern; the copper lanterns get
     * the same override through copperLanternProperties.
     */
    private static BlockBehaviour.Properties lanternProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN)
                .lightLevel(state -> 0);
    }

    private static BlockBehaviour.Properties soulLanternProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN)
                .lightLevel(state -> 0);
    }

    /**
     * Copies everything from the given block, such as a specific weathering stage, so each
     * extinguished copper lantern matches its source block's properties while emitting no light.
     */
    private static BlockBehaviour.Properties copperLanternProperties(Block copyFrom) {
        return BlockBehaviour.Properties.ofFullCopy(copyFrom)
                .lightLevel(state -> 0);
    }

    /**
     * Starts from empty properties rather than a vanilla copy: 1.8 destroy time and 3.0 explosion
     * resistance, lantern sounds, and noOcclusion so the block does not hide neighbouring faces.
     * The parameter is captured by the light lambda, so brazierProperties(15) yields a block whose
     * every state emits 15.
     */
    private static BlockBehaviour.Properties brazierProperties(int lightLevel) {
        return BlockBehaviour.Properties.of()
                .strength(1.8F, 3.0F)
                .sound(SoundType.LANTERN)
                .noOcclusion()
                .lightLevel(state -> lightLevel);
    }

    /**
     * Same as the vanilla lantern copy with a fixed level, for example 12 for the lit ember
     * lantern and 3 for the dormant one.
     */
    private static BlockBehaviour.Properties emberLanternProperties(int lightLevel) {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN)
                .lightLevel(state -> lightLevel);
    }

    /**
     * Shared by both transition entries, so any change to EmberLanternTransitionBlock::lightLevel
     * affects igniting and extinguishing lanterns alike.
     */
    private static BlockBehaviour.Properties emberLanternTransitionProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN)
                .lightLevel(EmberLanternTransitionBlock::lightLevel);
    }

    /**
     * Constant 14 for every state, overriding whatever the copied torch properties supplied.
     */
    private static BlockBehaviour.Properties cagedTorchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                .lightLevel(state -> 14);
    }

    /**
     * Registers immediately when called, so it may only be invoked during static init after BLOCKS
     * exists; the returned handle is what the field stores. Each call's light parameter is
     * captured by its own lambda, so caged("dormant_caged_torch", 1) yields 1 for every state of
     * that block.
     */
    private static DeferredBlock<CagedTorchBlock> caged(String name, int light) {
        return BLOCKS.registerBlock(name, CagedTorchBlock::new,
                () -> BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                        .lightLevel(state -> light));
    }

    /**
     * Like caged but with a state-based light function from CagedSmolderingTorchBlock, so its
     * three callers differ only by registry name.
     */
    private static DeferredBlock<CagedSmolderingTorchBlock> cagedSmoldering(String name) {
        return BLOCKS.registerBlock(name, CagedSmolderingTorchBlock::new,
                () -> BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)
                        .lightLevel(CagedSmolderingTorchBlock::lightLevel));
    }
}
