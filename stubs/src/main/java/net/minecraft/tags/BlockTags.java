// Stand-in for Minecraft's BlockTags: the tags the mod tests. Their members are bound at start-up.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Bootstrap binds none of these; in the game each holds its data-pack members.
 */
public final class BlockTags {
    public static final TagKey<Block> DOORS = tag("doors");
    public static final TagKey<Block> TRAPDOORS = tag("trapdoors");
    public static final TagKey<Block> STAIRS = tag("stairs");
    public static final TagKey<Block> BUTTONS = tag("buttons");
    public static final TagKey<Block> PRESSURE_PLATES = tag("pressure_plates");
    public static final TagKey<Block> PORTALS = tag("portals");

    private BlockTags() {
    }

    private static TagKey<Block> tag(String name) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    }
}
