// Stand-in host: the game around the mod. It loads the mod once through the platform's loader
// stand-in, starts a server on a world folder, and plays a player's use of a block the way the game
// does: Fabric's UseBlockCallback first, then the spectator check (a spectator uses nothing), then
// NeoForge's RightClickBlock, then the block and item.
package forgottenflames.host;

import forgottenflames.host.boot.ModMetadata;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Host {
    public static final long DEFAULT_SEED = 20261212L;
    private static Host instance;

    private final String platform;
    private final Map<String, ModContainer> neoForgeMods;
    private MinecraftServer server;
    private Player player;

    private Host(String platform, Map<String, ModContainer> neoForgeMods) {
        this.platform = platform;
        this.neoForgeMods = neoForgeMods;
    }

    /** Loads the mod for the platform of this JVM, once; NeoForge runs as a client (single player). */
    public static synchronized Host get() {
        if (instance == null) {
            try {
                Bootstrap.bootStrap();
                String platform = ModMetadata.platform();
                if (platform.equals("neoforge")) {
                    instance = new Host(platform, NeoForgeLauncher.load(Dist.CLIENT));
                } else {
                    FabricLauncher.load();
                    instance = new Host(platform, Map.of());
                }
            } catch (Exception exception) {
                throw new IllegalStateException("Could not load the mod", exception);
            }
        }
        return instance;
    }

    /** Starts a server on a new world with the seed in a fresh temporary folder. */
    public Host newWorld(long seed) {
        try {
            return startServer(Files.createTempDirectory("forgottenflames-world"), seed);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Starts a server on the world folder. A world's NeoForge server config starts from the
     * defaults; Fabric mods read theirs when the server starts.
     */
    public Host startServer(Path worldFolder, long seed) {
        neoForgeMods.values().forEach(container -> container.getConfigs().stream()
            .filter(config -> config.type() == ModConfig.Type.SERVER)
            .forEach(config -> config.spec().getValues().forEach(Host::resetToDefault)));
        server = new MinecraftServer(worldFolder, seed);
        player = new Player(server.overworld());
        player.setPos(8.5, 64.0, 8.5);
        server.startServer();
        server.overworld().drainLog();
        return this;
    }

    private static <T> void resetToDefault(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    public String platform() {
        return platform;
    }

    public Map<String, ModContainer> neoForgeMods() {
        return neoForgeMods;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    public Player player() {
        return player;
    }

    /** The player uses the block at pos, clicking the given face, with the main hand. */
    public InteractionResult use(BlockPos pos, Direction face) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ServerLevel level = level();
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5,
            pos.getY() + 0.5 + face.getStepY() * 0.5, pos.getZ() + 0.5 + face.getStepZ() * 0.5), face, pos, false);
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        // A spectator gets the callback's PASS here, while the game first opens the block's menu
        // for a spectator if the block has one.
        if (result != InteractionResult.PASS || player.isSpectator()) {
            return result;
        }
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        ItemStack stack = player.getItemInHand(hand);
        // The game skips the block while sneaking if either hand holds an item. This checks the
        // main hand only.
        if (!(player.isShiftKeyDown() && !stack.isEmpty())) {
            BlockState state = level.getBlockState(pos);
            result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
                result = state.useWithoutItem(level, player, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        // Unlike the game, this uses the item even while it is on cooldown.
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }
}
