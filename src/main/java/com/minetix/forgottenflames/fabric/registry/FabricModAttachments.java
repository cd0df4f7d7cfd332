/*
 * Declares two persistent Fabric attachments, fuel data and cooking data, on campfire block
 * entities and wraps the attachment API in typed accessors. The get-or-create accessors attach a
 * default (uninitialized fuel, empty cooking) on first read. The OrNull forms and hasFuel report
 * absence without attaching anything, and the setters replace the value and mark the block entity
 * changed.
 */
package com.minetix.forgottenflames.fabric.registry;

import com.minetix.forgottenflames.campfire.CampfireCookingData;
import com.minetix.forgottenflames.campfire.CampfireFuelData;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

import org.jspecify.annotations.Nullable;

public final class FabricModAttachments {
    /**
     * Making the attachment persistent with the codec saves and loads the data with the block
     * entity; codec() converts the CODEC field into the plain Codec the builder takes.
     */
    public static final AttachmentType<CampfireFuelData> CAMPFIRE_FUEL = AttachmentRegistry.create(
        id("campfire_fuel"),
        builder -> builder.initializer(CampfireFuelData::uninitialized)
            .persistent(CampfireFuelData.CODEC.codec())
    );

    public static final AttachmentType<CampfireCookingData> CAMPFIRE_COOKING = AttachmentRegistry.create(
        id("campfire_cooking"),
        builder -> builder.initializer(CampfireCookingData::empty)
            .persistent(CampfireCookingData.CODEC.codec())
    );

    private FabricModAttachments() {}

    /**
     * Has no body; calling it forces class initialisation, which runs both
     * AttachmentRegistry.create calls above.
     */
    public static void register() {
    }

    public static CampfireFuelData fuel(CampfireBlockEntity campfire) {
        return target(campfire).getAttachedOrCreate(CAMPFIRE_FUEL);
    }

    @Nullable
    public static CampfireFuelData fuelOrNull(CampfireBlockEntity campfire) {
        return target(campfire).getAttached(CAMPFIRE_FUEL);
    }

    public static boolean hasFuel(CampfireBlockEntity campfire) {
        return target(campfire).hasAttached(CAMPFIRE_FUEL);
    }

    public static void setFuel(CampfireBlockEntity campfire, CampfireFuelData data) {
        target(campfire).setAttached(CAMPFIRE_FUEL, data);
        // Marking the block entity changed keeps the replaced data from being left out of its next
        // save.
        campfire.setChanged();
    }

    public static CampfireCookingData cooking(CampfireBlockEntity campfire) {
        return target(campfire).getAttachedOrCreate(CAMPFIRE_COOKING);
    }

    @Nullable
    public static CampfireCookingData cookingOrNull(CampfireBlockEntity campfire) {
        return target(campfire).getAttached(CAMPFIRE_COOKING);
    }

    public static void setCooking(CampfireBlockEntity campfire, CampfireCookingData data) {
        target(campfire).setAttached(CAMPFIRE_COOKING, data);
        campfire.setChanged();
    }

    /**
     * Block entities are Fabric attachment targets, so this is a plain upcast.
     */
    private static AttachmentTarget target(CampfireBlockEntity campfire) {
        return campfire;
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("forgottenflames", path);
    }
}
