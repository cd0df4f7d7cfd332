// Stand-in for Minecraft's Bootstrap: registers the vanilla content and binds the tags.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Binds one member per tag; the game fills tags from data packs.
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(Fluids.WATER));
        BuiltInRegistries.ITEM.bindTag(ItemTags.PLANKS, List.of(Items.OAK_PLANKS));
        BuiltInRegistries.ITEM.bindTag(ItemTags.LOGS, List.of(Items.OAK_LOG));
    }
}
