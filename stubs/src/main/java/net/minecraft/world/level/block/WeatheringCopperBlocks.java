// Stand-in for Minecraft's set of copper blocks: each weathering stage, unwaxed and waxed.
package net.minecraft.world.level.block;

import java.util.List;

public record WeatheringCopperBlocks(Stages weathering, Stages waxed) {
    public List<Block> all() {
        return List.of(weathering.unaffected, weathering.exposed, weathering.weathered, weathering.oxidized,
            waxed.unaffected, waxed.exposed, waxed.weathered, waxed.oxidized);
    }

    public record Stages(Block unaffected, Block exposed, Block weathered, Block oxidized) {
    }
}
