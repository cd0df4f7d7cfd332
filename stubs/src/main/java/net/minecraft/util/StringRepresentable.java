// Stand-in for Minecraft's StringRepresentable: a value with the name it is written under.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
