/*
 * Registers the mod's single creative tab when the class initialises, under
 * forgottenflames:forgotten_flames, with a translated title and the extinguished torch as its
 * icon. The tab lists extinguished torches and lanterns, then burnt foods, then charred remains,
 * in exactly the order of the accept calls.
 */
package com.minetix.forgottenflames.fabric.registry;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class FabricModCreativeModeTabs {
    /**
     * The icon and display lambdas run only when the tab is built or shown, so the FabricModItems
     * fields are read then rather than while this field is initialised.
     */
    public static final CreativeModeTab FORGOTTEN_FLAMES = Registry.register(
        BuiltInRegistries.CREATIVE_MODE_TAB,
        Identifier.fromNamespaceAndPath("forgottenflames", "forgotten_flames"),
        FabricCreativeModeTab.builder()
            .title(Component.translatable("itemGroup.forgottenflames"))
            .icon(() -> new ItemStack(FabricModItems.EXTINGUISHED_TORCH))
            .displayItems((parameters, output) -> {
                // Floor torch items come first, one per torch kind, then every extinguished
                // lantern, unwaxed stages before waxed ones.
                output.accept(FabricModItems.EXTINGUISHED_TORCH);
                output.accept(FabricModItems.EXTINGUISHED_SOUL_TORCH);
                output.accept(FabricModItems.EXTINGUISHED_REDSTONE_TORCH);
                output.accept(FabricModItems.EXTINGUISHED_COPPER_TORCH);
                output.accept(FabricModItems.EXTINGUISHED_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_SOUL_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_EXPOSED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_WEATHERED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_OXIDIZED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_WAXED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN);
                output.accept(FabricModItems.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN);
                // The burnt food items come next, each added once.
                output.accept(FabricModItems.BURNT_STEAK);
                output.accept(FabricModItems.BURNT_PORKCHOP);
                output.accept(FabricModItems.BURNT_CHICKEN);
                output.accept(FabricModItems.BURNT_MUTTON);
                output.accept(FabricModItems.BURNT_RABBIT);
                output.accept(FabricModItems.BURNT_COD);
                output.accept(FabricModItems.BURNT_SALMON);
                output.accept(FabricModItems.BURNT_BAKED_POTATO);
                output.accept(FabricModItems.BURNT_DRIED_KELP);
                // Charred remains is added last, so it closes the tab's listing.
                output.accept(FabricModItems.CHARRED_REMAINS);
            })
            .build()
    );

    /**
     * Private, since the class holds only static members.
     */
    private FabricModCreativeModeTabs() {}

    /**
     * Has no body; calling it forces class initialisation, which registers FORGOTTEN_FLAMES.
     */
    public static void register() {
    }
}
