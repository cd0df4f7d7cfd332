/*
 * Wires the mod into Fabric at startup. It hands the config instance to the shared services, then
 * registers blocks, items, creative tabs and attachments, and only then passes the content
 * instance to the services. After that it registers the cooking, fuel and light-source
 * interactions and the world generation. The config is not read from disk here; each server reads
 * it from its own world folder as it starts.
 */
package com.minetix.forgottenflames.fabric;

import com.minetix.forgottenflames.fabric.config.FabricForgottenFlamesConfig;
import com.minetix.forgottenflames.fabric.gameplay.FabricCampfireCookingInteractions;
import com.minetix.forgottenflames.fabric.gameplay.FabricCampfireFuelInteractions;
import com.minetix.forgottenflames.fabric.gameplay.FabricLightSourceInteractions;
import com.minetix.forgottenflames.fabric.registry.FabricForgottenFlamesContent;
import com.minetix.forgottenflames.fabric.registry.FabricModAttachments;
import com.minetix.forgottenflames.fabric.registry.FabricModBlocks;
import com.minetix.forgottenflames.fabric.registry.FabricModCreativeModeTabs;
import com.minetix.forgottenflames.fabric.registry.FabricModItems;
import com.minetix.forgottenflames.fabric.worldgen.FabricForgottenPlacesGeneration;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ForgottenFlamesFabric implements ModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Forgotten Flames");

    @Override
    public void onInitialize() {
        ForgottenFlamesServices.initializeConfig(FabricForgottenFlamesConfig.INSTANCE);
        FabricModBlocks.register();
        FabricModItems.register();
        FabricModCreativeModeTabs.register();
        FabricModAttachments.register();
        ForgottenFlamesServices.initializeContent(FabricForgottenFlamesContent.INSTANCE);
        FabricCampfireCookingInteractions.register();
        FabricCampfireFuelInteractions.register();
        FabricLightSourceInteractions.register();
        FabricForgottenPlacesGeneration.register();
        // The load runs once per server start against the world's root folder, so each world reads
        // its own file, and values set in an earlier world apply until the next load.
        ServerLifecycleEvents.SERVER_STARTING.register(server ->
            FabricForgottenFlamesConfig.INSTANCE.load(server.getWorldPath(LevelResource.ROOT)));
        LOGGER.info("Forgotten Flames Fabric internal implementation initialized.");
    }
}
