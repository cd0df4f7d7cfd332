// Stand-in for Minecraft's BuiltinStructures: the keys of the vanilla structures.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltinStructures {
    /**
     * Not in Minecraft's class, and holds only the keys declared here, fewer than Minecraft's.
     * key() appends each key in declaration order, so this field must stay above the keys, or
     * key() would meet a null list during class initialization.
     */
    public static final List<ResourceKey<Structure>> ALL = new ArrayList<>();
    public static final ResourceKey<Structure> ANCIENT_CITY = key("ancient_city");
    public static final ResourceKey<Structure> TRAIL_RUINS = key("trail_ruins");
    public static final ResourceKey<Structure> RUINED_PORTAL_STANDARD = key("ruined_portal");
    public static final ResourceKey<Structure> RUINED_PORTAL_DESERT = key("ruined_portal_desert");
    public static final ResourceKey<Structure> RUINED_PORTAL_JUNGLE = key("ruined_portal_jungle");
    public static final ResourceKey<Structure> RUINED_PORTAL_SWAMP = key("ruined_portal_swamp");
    public static final ResourceKey<Structure> RUINED_PORTAL_MOUNTAIN = key("ruined_portal_mountain");
    public static final ResourceKey<Structure> RUINED_PORTAL_OCEAN = key("ruined_portal_ocean");
    public static final ResourceKey<Structure> RUINED_PORTAL_NETHER = key("ruined_portal_nether");
    public static final ResourceKey<Structure> MINESHAFT = key("mineshaft");
    public static final ResourceKey<Structure> MINESHAFT_MESA = key("mineshaft_mesa");
    public static final ResourceKey<Structure> STRONGHOLD = key("stronghold");
    public static final ResourceKey<Structure> DESERT_PYRAMID = key("desert_pyramid");
    public static final ResourceKey<Structure> JUNGLE_TEMPLE = key("jungle_pyramid");
    public static final ResourceKey<Structure> WOODLAND_MANSION = key("mansion");
    public static final ResourceKey<Structure> PILLAGER_OUTPOST = key("pillager_outpost");
    public static final ResourceKey<Structure> FORTRESS = key("fortress");
    public static final ResourceKey<Structure> BASTION_REMNANT = key("bastion_remnant");
    public static final ResourceKey<Structure> VILLAGE_PLAINS = key("village_plains");

    private BuiltinStructures() {
    }

    private static ResourceKey<Structure> key(String name) {
        ResourceKey<Structure> key = ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(name));
        ALL.add(key);
        return key;
    }
}
