// Stand-in for NeoForge's Dist: the physical side being run.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
