// Stand-in for Minecraft's MinecraftServer: one world, its folder, tasks handed to execute, and the
// server tick. Fabric's server events are fired here, as Fabric API hooks the game to do.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ServerLevel overworld;

    public MinecraftServer(Path worldFolder, long seed) {
        this.worldFolder = worldFolder;
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE, null);
        BuiltinStructures.ALL.forEach(key -> Registry.register(structures, key, new Structure()));
        registryAccess.add(structures);
        this.overworld = new ServerLevel(this, seed);
    }

    /** Starting the server: Fabric mods hear SERVER_STARTING before the world is played. */
    public void startServer() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks handed over since the last tick, ticks the world, then ends the tick. */
    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
