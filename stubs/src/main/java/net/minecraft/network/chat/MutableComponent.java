// Stand-in for Minecraft's MutableComponent: a literal or translated text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translated;
    private ChatFormatting style;

    MutableComponent(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        // Keeps only the last formatting; the game's withStyle adds it to the existing style.
        this.style = formatting;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public String getKey() {
        return text;
    }

    @Override
    public String getString() {
        if (!translated) {
            return text;
        }
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
        return String.format(Language.getInstance().getOrDefault(text), resolved);
    }

    @Override
    public String toString() {
        return style == null ? getString() : getString() + " (" + style.getName() + ")";
    }
}
