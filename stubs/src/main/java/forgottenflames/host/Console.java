// Stand-in host console: the start command. It loads the mod, starts a server and reads commands
// from standard input, one a line, printing what happens.
//   setblock x y z state | fill x1 y1 z1 x2 y2 z2 state | block x y z | give item [count] | tick [n]
//   tab | sneak true|false | creative true|false | spectator true|false | use x y z [face] | pick x y z | animate x y z [times]
//   shoot x y z [burning|cold] | eat | tooltip | config key value (NeoForge) | configscreen (NeoForge)
//   generate chunkX chunkZ structure x1 y1 z1 x2 y2 z2 | reload
// Arguments: --world DIR (default: a new temporary folder), --seed N.
package forgottenflames.host;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Console {
    private final Host host;

    public Console(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws Exception {
        Path world = null;
        long seed = Host.DEFAULT_SEED;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--world")) {
                world = Path.of(args[i + 1]);
            } else if (args[i].equals("--seed")) {
                seed = Long.parseLong(args[i + 1]);
            }
        }
        Host host = Host.get();
        if (world == null) {
            host.newWorld(seed);
        } else {
            host.startServer(world, seed);
        }
        System.out.println("Forgotten Flames on " + host.platform() + ", world " + host.server().getWorldPath(
            net.minecraft.world.level.storage.LevelResource.ROOT) + ", seed " + host.level().getSeed());
        Console console = new Console(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            console.run(line).forEach(output -> System.out.println("  " + output));
        }
    }

    /** Runs one command and returns what it printed. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] words = line.trim().split("\\s+");
        try {
            execute(words, out);
        } catch (RuntimeException exception) {
            out.add("error: " + exception.getMessage());
        }
        List<String> happened = new ArrayList<>(level().drainLog());
        happened.addAll(out);
        return happened;
    }

    private ServerLevel level() {
        return host.level();
    }

    private Player player() {
        return host.player();
    }

    private void execute(String[] words, List<String> out) {
        switch (words[0]) {
            case "setblock" -> level().setBlock(pos(words, 1), state(words[4]), Block.UPDATE_ALL);
            case "fill" -> {
                BlockPos from = pos(words, 1);
                BlockPos to = pos(words, 4);
                BlockState state = state(words[7]);
                // Unlike the game's fill command, this loop has no volume limit and sets every
                // block of the box one at a time.
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                    for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                        for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                            level().setBlock(new BlockPos(x, y, z), state, Block.UPDATE_ALL);
                        }
                    }
                }
                level().drainLog();
                out.add("filled with " + state);
            }
            case "block" -> describeBlock(pos(words, 1), out);
            case "give" -> {
                Identifier id = Identifier.parse(words[1]);
                if (!BuiltInRegistries.ITEM.containsKey(id)) {
                    throw new IllegalArgumentException("unknown item " + id);
                }
                // The game's give command adds the stack to the inventory, but this one replaces
                // whatever the main hand held.
                player().setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(BuiltInRegistries.ITEM.getValue(id), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                describePlayer(out);
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    host.server().tickServer();
                }
                out.add("game time " + level().getGameTime());
            }
            case "tab" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    out.add(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\" after "
                        + tab.getTabsBefore().stream().map(ResourceKey::identifier).toList() + ", icon " + tab.getIconItem());
                    List<ItemStack> items = tab.getDisplayItems();
                    for (int i = 0; i < items.size(); i++) {
                        Item item = items.get(i).getItem();
                        out.add((i + 1) + ". " + BuiltInRegistries.ITEM.getKey(item) + " \"" + Component.translatable(item.getDescriptionId()).getString() + "\"");
                    }
                }
            }
            case "sneak" -> {
                player().setShiftKeyDown(Boolean.parseBoolean(words[1]));
                out.add("sneaking " + player().isShiftKeyDown());
            }
            case "creative" -> {
                player().setCreative(Boolean.parseBoolean(words[1]));
                out.add("creative " + player().hasInfiniteMaterials());
            }
            case "spectator" -> {
                player().setSpectator(Boolean.parseBoolean(words[1]));
                out.add("spectator " + player().isSpectator());
            }
            case "use" -> {
                BlockPos pos = pos(words, 1);
                Direction face = words.length > 4 ? Direction.valueOf(words[4].toUpperCase(java.util.Locale.ROOT)) : Direction.UP;
                out.add("result " + host.use(pos, face));
                describePlayer(out);
            }
            case "pick" -> {
                BlockPos pos = pos(words, 1);
                BlockState state = level().getBlockState(pos);
                ItemStack picked = host.platform().equals("neoforge")
                    ? state.getBlock().getCloneItemStack(level(), pos, state, false, player())
                    : state.getCloneItemStack(level(), pos, false);
                out.add("picked " + picked);
            }
            case "animate" -> animate(pos(words, 1), words.length > 4 ? Integer.parseInt(words[4]) : 200, out);
            case "shoot" -> {
                BlockPos pos = pos(words, 1);
                Arrow arrow = new Arrow(level());
                arrow.setPos(pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5);
                boolean burning = words.length < 5 || !words[4].equals("cold");
                arrow.setRemainingFireTicks(burning ? 100 : 0);
                arrow.hitTargetOrDeflectSelf(new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false));
                out.add((burning ? "burning" : "cold") + " arrow hit " + pos);
            }
            case "eat" -> {
                ItemStack stack = player().getItemInHand(InteractionHand.MAIN_HAND);
                ItemStack rest = stack.getItem().finishUsingItem(stack, level(), player());
                player().setItemInHand(InteractionHand.MAIN_HAND, rest);
                out.add(String.format("food %d saturation %.1f", player().getFoodLevel(), player().getSaturation()));
                describePlayer(out);
            }
            case "tooltip" -> {
                ItemStack stack = player().getItemInHand(InteractionHand.MAIN_HAND);
                out.add(stack.toString());
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                    line -> out.add("  " + describe(line)), TooltipFlag.NORMAL);
            }
            case "config" -> config(words, out);
            case "configscreen" -> {
                ModContainer container = neoForgeOnly().values().iterator().next();
                IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class)
                    .orElseThrow(() -> new IllegalStateException(container.getModId() + " has no config screen"));
                var screen = factory.createScreen(container, null);
                out.add(screen.getTitle().getString());
                out.addAll(screen.getLines());
            }
            case "generate" -> {
                ChunkPos chunkPos = new ChunkPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                ResourceKey<Structure> key = ResourceKey.create(Registries.STRUCTURE, Identifier.parse(words[3]));
                Structure structure = level().registryAccess().lookupOrThrow(Registries.STRUCTURE).getValue(key.identifier());
                if (structure == null) {
                    throw new IllegalArgumentException("unknown structure " + key.identifier());
                }
                BlockPos from = pos(words, 4);
                BlockPos to = pos(words, 7);
                BoundingBox box = new BoundingBox(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
                level().getChunkSource().generate(chunkPos, List.of(new StructureStart(structure, chunkPos, List.of(new StructurePiece(box)))));
                out.add("generated chunk " + chunkPos + " with " + key.identifier() + " " + box);
            }
            case "reload" -> {
                level().getChunkSource().saveAndReload();
                out.add("saved and loaded " + level().getChunkSource().getLoadedChunks().size() + " chunks");
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private void describeBlock(BlockPos pos, List<String> out) {
        BlockState state = level().getBlockState(pos);
        out.add(pos + ": " + state + " light " + state.getLightEmission());
        BlockEntity blockEntity = level().getBlockEntity(pos);
        if (blockEntity instanceof CampfireBlockEntity campfire) {
            List<String> slots = new ArrayList<>();
            for (int slot = 0; slot < campfire.getItems().size(); slot++) {
                slots.add(slot + ": " + campfire.getItems().get(slot) + " (cooked " + campfire.getCookingProgress(slot) + ")");
            }
            out.add("items " + slots + (campfire.isChanged() ? ", changed since last saved" : ""));
        }
        if (blockEntity != null) {
            JsonObject saved = blockEntity.saveWithoutMetadata();
            saved.remove("Items");
            saved.remove("CookingTimes");
            saved.remove("CookingTotalTimes");
            out.add("data " + saved);
        }
    }

    private void describePlayer(List<String> out) {
        out.add("hand " + player().getItemInHand(InteractionHand.MAIN_HAND));
        List<String> others = new ArrayList<>();
        List<ItemStack> items = player().getInventory().getNonEquipmentItems();
        for (int slot = 1; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                others.add(items.get(slot).toString());
            }
        }
        if (!others.isEmpty()) {
            out.add("inventory " + others);
        }
        if (!player().getActiveEffects().isEmpty()) {
            out.add("effects " + player().getActiveEffects());
        }
    }

    /** Runs the block's client effects many times and counts what they showed. */
    private void animate(BlockPos pos, int times, List<String> out) {
        BlockState state = level().getBlockState(pos);
        level().drainLog();
        for (int i = 0; i < times; i++) {
            state.getBlock().animateTick(state, level(), pos, level().getRandom());
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String line : level().drainLog()) {
            counts.merge(line.substring(0, line.indexOf(" at ")), 1, Integer::sum);
        }
        out.add(times + " animation ticks of " + state + ": " + (counts.isEmpty() ? "nothing" : counts));
    }

    /** Edits a NeoForge config value as the config file would, then lets NeoForge correct it. */
    private void config(String[] words, List<String> out) {
        for (ModContainer container : neoForgeOnly().values()) {
            for (ModConfig modConfig : container.getConfigs()) {
                for (ModConfigSpec.ConfigValue<?> value : modConfig.spec().getValues()) {
                    String path = String.join(".", value.getPath());
                    if (path.equals(words[1]) || value.getPath().get(value.getPath().size() - 1).equals(words[1])) {
                        setFromText(value, words[2]);
                        int corrected = modConfig.spec().correct();
                        out.add(path + " = " + value.get() + (corrected > 0 ? " (corrected)" : ""));
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("unknown config key " + words[1]);
    }

    private static <T> void setFromText(ModConfigSpec.ConfigValue<T> value, String text) {
        T parsed = value.parse(text);
        if (parsed == null) {
            throw new IllegalArgumentException("not a value for " + String.join(".", value.getPath()) + ": " + text);
        }
        value.set(parsed);
    }

    private Map<String, ModContainer> neoForgeOnly() {
        if (!host.platform().equals("neoforge")) {
            throw new IllegalStateException("on Fabric the settings come from serverconfig/forgottenflames-server.json in the world folder");
        }
        return host.neoForgeMods();
    }

    private static String describe(Component component) {
        return component instanceof MutableComponent mutable ? mutable.toString() : component.getString();
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** Reads id[name=value,...] as the game's commands do. */
    static BlockState state(String text) {
        int bracket = text.indexOf('[');
        Identifier id = Identifier.parse(bracket < 0 ? text : text.substring(0, bracket));
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        Block block = BuiltInRegistries.BLOCK.getValue(id);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            // Unlike the game's block state parser, this accepts no spaces or block entity data
            // and drops the last character without checking it is ]. It throws
            // IllegalArgumentException rather than a command syntax error.
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] parts = pair.split("=");
                Property<?> property = block.getStateDefinition().getProperty(parts[0]);
                if (property == null) {
                    throw new IllegalArgumentException(id + " has no property " + parts[0]);
                }
                state = withValue(state, property, parts[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        T value = property.getValue(text).orElseThrow(() -> new IllegalArgumentException(property.getName() + " cannot be " + text));
        return state.setValue(property, value);
    }
}
