/*
 * Implements ForgottenFlamesContent for NeoForge by handing out four fixed RegistryRef wrappers
 * around ModBlocks and ModItems holders through one shared INSTANCE. The wrappers call the
 * holder's get only when their own get is called, so building them at class load works before
 * registration, but reading them earlier fails.
 */
package com.minetix.forgottenflames.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class NeoForgeForgottenFlamesContent implements ForgottenFlamesContent {
    public static final NeoForgeForgottenFlamesContent INSTANCE = new NeoForgeForgottenFlamesContent();

    /**
     * Each field is created once, so each accessor returns the same object on every call.
     */
    private static final RegistryRef<? extends Block> EXTINGUISHED_TORCH_BLOCK = RegistryRef.of(ModBlocks.EXTINGUISHED_TORCH);
    private static final RegistryRef<? extends Block> EXTINGUISHED_WALL_TORCH_BLOCK = RegistryRef.of(ModBlocks.EXTINGUISHED_WALL_TORCH);
    private static final RegistryRef<? extends Item> EXTINGUISHED_TORCH_ITEM = RegistryRef.of(ModItems.EXTINGUISHED_TORCH);
    private static final RegistryRef<? extends Item> CHARRED_REMAINS_ITEM = RegistryRef.of(ModItems.CHARRED_REMAINS);

    private NeoForgeForgottenFlamesContent() {
    }

    @Override
    public RegistryRef<? extends Block> extinguishedTorchBlock() {
        return EXTINGUISHED_TORCH_BLOCK;
    }

    @Override
    public RegistryRef<? extends Block> extinguishedWallTorchBlock() {
        return EXTINGUISHED_WALL_TORCH_BLOCK;
    }

    @Override
    public RegistryRef<? extends Item> extinguishedTorchItem() {
        return EXTINGUISHED_TORCH_ITEM;
    }

    @Override
    public RegistryRef<? extends Item> charredRemainsItem() {
        return CHARRED_REMAINS_ITEM;
    }
}
