/*
 * Builds the NeoForge side of the mod when the loader constructs it. The config view goes to the
 * shared service layer before anything is registered. Blocks, items, creative tabs and attachments
 * are then registered on the mod event bus, and the content instance is handed to the services
 * only after those four. Last, the server config spec is tied to the container and the gameplay
 * handlers are subscribed to in-world events.
 */
package com.minetix.forgottenflames;

import com.minetix.forgottenflames.config.ForgottenFlamesConfig;
import com.minetix.forgottenflames.gameplay.CampfireCookingInteractions;
import com.minetix.forgottenflames.gameplay.CampfireFuelInteractions;
import com.minetix.forgottenflames.gameplay.LightSourceInteractions;
import com.minetix.forgottenflames.platform.ForgottenFlamesServices;
import com.minetix.forgottenflames.registry.ModAttachments;
import com.minetix.forgottenflames.registry.ModBlocks;
import com.minetix.forgottenflames.registry.ModCreativeModeTabs;
import com.minetix.forgottenflames.registry.ModItems;
import com.minetix.forgottenflames.registry.NeoForgeForgottenFlamesContent;
import com.minetix.forgottenflames.worldgen.ForgottenPlacesGeneration;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

/**
 * NeoForge entry point, wired in the same order as the Fabric one.
 */
@Mod("forgottenflames")
public final class ForgottenFlames {
    /**
     * The loader supplies the mod event bus and the container. Registry work goes to the mod bus,
     * while gameplay listeners go to the global NeoForge.EVENT_BUS, which carries in-world events.
     */
    public ForgottenFlames(IEventBus modEventBus, ModContainer container) {
        ForgottenFlamesServices.initializeConfig(ForgottenFlamesConfig.view());
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModAttachments.register(modEventBus);
        ForgottenFlamesServices.initializeContent(NeoForgeForgottenFlamesContent.INSTANCE);
        // The settings live in the world's server config, as Fabric keeps them in
        // serverconfig/forgottenflames-server.json.
        container.registerConfig(ModConfig.Type.SERVER, ForgottenFlamesConfig.SPEC);
        // Three right-click listeners share one event type. At equal priority they are invoked in
        // the order added here: cooking first, then fuel, then light sources.
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, CampfireCookingInteractions::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, CampfireFuelInteractions::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, LightSourceInteractions::onRightClickBlock);
        // Neighbour notifications and projectile impacts go to the light-source handler, and chunk
        // loads go to forgotten-places generation.
        NeoForge.EVENT_BUS.addListener(BlockEvent.NeighborNotifyEvent.class, LightSourceInteractions::onNeighborNotify);
        NeoForge.EVENT_BUS.addListener(ProjectileImpactEvent.class, LightSourceInteractions::onProjectileImpact);
        NeoForge.EVENT_BUS.addListener(ChunkEvent.Load.class, ForgottenPlacesGeneration::onChunkLoad);
    }
}
