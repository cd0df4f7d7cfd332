/*
 * Client-only entry point that registers NeoForge's generic configuration screen, so this mod's
 * config can be edited in game.
 */
package com.minetix.forgottenflames.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "forgottenflames", dist = Dist.CLIENT)
public final class ForgottenFlamesClient {
    public ForgottenFlamesClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (ignored, parent) -> new ConfigurationScreen(container, parent));
    }
}
