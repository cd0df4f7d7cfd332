// Stand-in for NeoForge's ConfigurationScreen: lists each config entry of the mod with its value,
// default and range.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
        this.parent = parent;
    }


    /**
     * Gives plain text lines only, where NeoForge's screen is interactive and lets each entry be
     * edited.
     */
    @Override
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (ModConfig config : container.getConfigs()) {
            lines.add(config.type() + " config");
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                String range = value instanceof ModConfigSpec.IntValue range1 ? " [" + range1.getMinimum() + ".." + range1.getMaximum() + "]" : "";
                lines.add("  " + String.join(".", value.getPath()) + " = " + value.get() + " (default " + value.getDefault() + range + ")");
            }
        }
        return lines;
    }
}
