/*
 * Platform-supplied accessors for the mod's block and item registry references, set through
 * ForgottenFlamesServices.initializeContent and read via content().
 */
package com.minetix.forgottenflames.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public interface ForgottenFlamesContent {
    RegistryRef<? extends Block> extinguishedTorchBlock();

    RegistryRef<? extends Block> extinguishedWallTorchBlock();

    RegistryRef<? extends Item> extinguishedTorchItem();

    RegistryRef<? extends Item> charredRemainsItem();
}
