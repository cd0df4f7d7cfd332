/*
 * Registers two data attachment types under the forgottenflames namespace, one holding campfire
 * fuel data and one holding campfire cooking data. Each has a default factory for holders that
 * lack the attachment and a codec so the data is saved. register must be called with an event bus
 * before the holders resolve.
 */
package com.minetix.forgottenflames.registry;

import com.minetix.forgottenflames.campfire.CampfireCookingData;
import com.minetix.forgottenflames.campfire.CampfireFuelData;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    /**
     * Declared before the holders because static fields initialize in textual order; otherwise the
     * register calls below would run against a null register.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "forgottenflames");

    private ModAttachments() {
    }

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CampfireFuelData>> CAMPFIRE_FUEL =
            ATTACHMENTS.register("campfire_fuel", () -> AttachmentType.builder(CampfireFuelData::uninitialized)
                    .serialize(CampfireFuelData.CODEC)
                    .build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CampfireCookingData>> CAMPFIRE_COOKING =
            ATTACHMENTS.register("campfire_cooking", () -> AttachmentType.builder(CampfireCookingData::empty)
                    .serialize(CampfireCookingData.CODEC)
                    .build());

    public static void register(final IEventBus eventBus) {
        ATTACHMENTS.register(eventBus);
    }
}
