/*
 * Test harness that wraps a host world and a Console. Commands go through run(), and block() and
 * hand() read results straight from the level and the player. create() starts a fresh world with
 * the default seed, while withServerConfig() first writes the mod's config file into a new world
 * folder and then starts a server on it.
 */
package com.minetix.forgottenflames;

import forgottenflames.host.Console;
import forgottenflames.host.Host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * A new world on the host, with the mod loaded by this JVM's platform, driven by console commands.
 */
public final class Scene {
    /**
     * Public so that tests can reach the server, level and player directly.
     */
    public final Host host;
    private final Console console;

    private Scene(Host host) {
        this.host = host;
        this.console = new Console(host);
    }

    public static Scene create() {
        return new Scene(Host.get().newWorld(Host.DEFAULT_SEED));
    }

    /** A new world whose serverconfig/forgottenflames-server.json holds the given JSON. */
    public static Scene withServerConfig(String json) {
        try {
            // Each call gets its own temporary directory, so scenes never share a world or a
            // config.
            Path world = Files.createTempDirectory("forgottenflames-test");
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/forgottenflames-server.json"), json);
            // The config file is written before startServer, so it is already present when the
            // server starts on that folder.
            return new Scene(Host.get().startServer(world, Host.DEFAULT_SEED));
        } catch (IOException exception) {
            // Wrapping the exception as unchecked keeps IOException off the signatures of the
            // factory and the tests that call it.
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Output lines from all commands are joined in order, so a test index such as get(1) counts
     * across every command in the call.
     */
    public List<String> run(String... commands) {
        List<String> out = new ArrayList<>();
        for (String command : commands) {
            out.addAll(console.run(command));
        }
        return out;
    }

    public String block(int x, int y, int z) {
        // Returns the state's string form, for example minecraft:torch, which tests compare
        // verbatim.
        return host.level().getBlockState(new BlockPos(x, y, z)).toString();
    }

    public String hand() {
        return host.player().getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).toString();
    }
}
