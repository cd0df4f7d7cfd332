// Stand-in for Minecraft's ChatFormatting: the text styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY;

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
