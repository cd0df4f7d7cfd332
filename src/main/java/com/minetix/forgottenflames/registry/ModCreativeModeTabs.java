/*
 * Registers one creative-mode tab for the forgottenflames namespace through a deferred register
 * that only takes effect once register attaches it to the mod event bus. The tab's icon and
 * contents are given as lambdas, so the ModItems holders are read only when the game builds the
 * tab, after items exist. The tab lists each of the 42 items that ModItems registers, in its own
 * grouped order.
 */
package com.minetix.forgottenflames.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {
    /**
     * Must stay declared before FORGOTTEN_FLAMES: static fields initialise in source order, and
     * FORGOTTEN_FLAMES calls register on this field, so placing it later would leave it null at
     * that call.
     */
    private static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "forgottenflames");

    private ModCreativeModeTabs() {
    }

    /**
     * The builder supplier runs when the registry event fires, not at class load. withTabsBefore
     * puts this tab after the vanilla functional blocks tab, and the title is a translation key
     * that a language file has to define.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FORGOTTEN_FLAMES =
            CREATIVE_MODE_TABS.register("forgotten_flames", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.forgottenflames"))
                    .withTabsBefore(CreativeModeTabs.FUNCTIONAL_BLOCKS)
                    .icon(() -> new ItemStack(ModItems.EXTINGUISHED_TORCH.get()))
                    .displayItems((parameters, output) -> {
                        // The order of these accept calls is the order items appear in the tab,
                        // grouped by kind rather than by ModItems declaration order. An item added
                        // to ModItems shows up here only if it is also accepted explicitly.
                        output.accept(ModItems.EXTINGUISHED_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_SOUL_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_REDSTONE_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_COPPER_TORCH.get());
                        output.accept(ModItems.CAGED_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_CAGED_TORCH.get());
                        output.accept(ModItems.DORMANT_CAGED_TORCH.get());
                        output.accept(ModItems.CAGED_SOUL_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_CAGED_SOUL_TORCH.get());
                        output.accept(ModItems.DORMANT_CAGED_SOUL_TORCH.get());
                        output.accept(ModItems.CAGED_COPPER_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_CAGED_COPPER_TORCH.get());
                        output.accept(ModItems.DORMANT_CAGED_COPPER_TORCH.get());
                        output.accept(ModItems.EXTINGUISHED_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_SOUL_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_EXPOSED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_WEATHERED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_OXIDIZED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_WAXED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_WAXED_EXPOSED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_WAXED_WEATHERED_COPPER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_WAXED_OXIDIZED_COPPER_LANTERN.get());
                        output.accept(ModItems.EMBER_LANTERN.get());
                        output.accept(ModItems.DORMANT_EMBER_LANTERN.get());
                        output.accept(ModItems.EXTINGUISHED_EMBER_LANTERN.get());
                        output.accept(ModItems.BRAZIER.get());
                        output.accept(ModItems.SOUL_BRAZIER.get());
                        output.accept(ModItems.EXTINGUISHED_BRAZIER.get());
                        output.accept(ModItems.EXTINGUISHED_SOUL_BRAZIER.get());
                        output.accept(ModItems.DORMANT_BRAZIER.get());
                        output.accept(ModItems.DORMANT_SOUL_BRAZIER.get());
                        // Burnt foods and charred remains come after every light-source item.
                        output.accept(ModItems.BURNT_STEAK.get());
                        output.accept(ModItems.BURNT_PORKCHOP.get());
                        output.accept(ModItems.BURNT_CHICKEN.get());
                        output.accept(ModItems.BURNT_MUTTON.get());
                        output.accept(ModItems.BURNT_RABBIT.get());
                        output.accept(ModItems.BURNT_COD.get());
                        output.accept(ModItems.BURNT_SALMON.get());
                        output.accept(ModItems.BURNT_BAKED_POTATO.get());
                        output.accept(ModItems.BURNT_DRIED_KELP.get());
                        output.accept(ModItems.CHARRED_REMAINS.get());
                    })
                    .build());

    /**
     * Call once with the mod event bus during mod construction, before registry events fire;
     * otherwise the tab is never added and FORGOTTEN_FLAMES stays unbound.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
