/*
 * Supplies the shared ForgottenFlamesContent interface with the Fabric-registered extinguished
 * torch blocks and item and the charred remains item. It does this through one singleton that
 * returns the same RegistryRef constants on every call.
 */
package com.minetix.forgottenflames.fabric.registry;

import com.minetix.forgottenflames.registry.ForgottenFlamesContent;
import com.minetix.forgottenflames.registry.RegistryRef;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class FabricForgottenFlamesContent implements ForgottenFlamesContent {
    public static final FabricForgottenFlamesContent INSTANCE = new FabricForgottenFlamesContent();

    /**
     * Each lambda reads its field only when invoked, so building these constants does not start
     * initialisation of FabricModBlocks or FabricModItems.
     */
    private static final RegistryRef<? extends Block> EXTINGUISHED_TORCH_BLOCK =
        RegistryRef.of(() -> FabricModBlocks.EXTINGUISHED_TORCH);
    private static final RegistryRef<? extends Block> EXTINGUISHED_WALL_TORCH_BLOCK =
        RegistryRef.of(() -> FabricModBlocks.EXTINGUISHED_WALL_TORCH);
    private static final RegistryRef<? extends Item> EXTINGUISHED_TORCH_ITEM =
        RegistryRef.of(() -> FabricModItems.EXTINGUISHED_TORCH);
    private static final RegistryRef<? extends Item> CHARRED_REMAINS_ITEM =
        RegistryRef.of(() -> FabricModItems.CHARRED_REMAINS);

    /**
     * Private, so INSTANCE remains the only instance.
     */
    private FabricForgottenFlamesContent() {}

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
