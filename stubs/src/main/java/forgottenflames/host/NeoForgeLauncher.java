// Stand-in for the NeoForge loader: reads META-INF/neoforge.mods.toml, constructs each mod's @Mod
// classes (the common ones, then those for the client when running as a client) with the
// arguments their constructors take, then fires RegisterEvent on each mod bus for blocks, items,
// creative tabs and attachment types, in that order.
package forgottenflames.host;

import com.electronwill.nightconfig.core.Config;

import forgottenflames.host.boot.ModMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

final class NeoForgeLauncher {
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    private NeoForgeLauncher() {
    }

    static Map<String, ModContainer> load(Dist dist) throws Exception {
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        List<IEventBus> modBuses = new ArrayList<>();
        List<ModClass> modClasses = findModClasses();
        for (Config mod : ModMetadata.neoForgeTables("mods")) {
            String modId = mod.get("modId");
            ModContainer container = new ModContainer(modId);
            IEventBus modBus = new EventBus();
            containers.put(modId, container);
            modBuses.add(modBus);
            Language.getInstance().load(modId);
            for (boolean clientOnly : new boolean[] {false, true}) {
                for (ModClass modClass : modClasses) {
                    if (modClass.modId().equals(modId) && modClass.clientOnly() == clientOnly && modClass.dists().contains(dist)) {
                        construct(Class.forName(modClass.className()), modBus, container, dist);
                    }
                }
            }
        }
        // Unlike NeoForge, which posts RegisterEvent once for every registry, this stub posts it
        // only for these four, each to every mod bus in mod order.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB,
            NeoForgeRegistries.ATTACHMENT_TYPES)) {
            modBuses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        return containers;
    }

    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) throws Exception {
        // This stub takes the first public constructor, whereas NeoForge rejects a mod class that
        // does not have exactly one.
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes()).map(type -> {
            if (type == IEventBus.class) {
                return modBus;
            }
            if (type == ModContainer.class) {
                return container;
            }
            if (type == Dist.class) {
                return dist;
            }
            // Only these three exact types are filled here; NeoForge also accepts FMLModContainer.
            throw new IllegalStateException(modClass + " takes a " + type + " the loader cannot give");
        }).toArray();
        constructor.newInstance(arguments);
    }

    private record ModClass(String className, String modId, List<Dist> dists, boolean clientOnly) {
    }

    /** Reads the @Mod annotation off the class files beside the mod's metadata, loading none of them. */
    private static List<ModClass> findModClasses() throws IOException, URISyntaxException {
        URI metadata = ClassLoader.getSystemResource(ModMetadata.NEOFORGE_METADATA).toURI();
        Path root = metadata.getScheme().equals("jar")
            ? FileSystems.newFileSystem(metadata, Map.of()).getPath("/")
            : Path.of(metadata).getParent().getParent();
        List<ModClass> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                if (node.visibleAnnotations == null) {
                    continue;
                }
                for (AnnotationNode annotation : node.visibleAnnotations) {
                    if (annotation.desc.equals(MOD_ANNOTATION)) {
                        found.add(modClass(node, annotation));
                    }
                }
            }
        }
        return found;
    }

    private static ModClass modClass(ClassNode node, AnnotationNode annotation) {
        String modId = null;
        List<Dist> dists = List.of(Dist.values());
        for (int i = 0; i < annotation.values.size(); i += 2) {
            Object value = annotation.values.get(i + 1);
            if (annotation.values.get(i).equals("value")) {
                modId = (String) value;
            } else if (annotation.values.get(i).equals("dist")) {
                dists = ((List<?>) value).stream().map(entry -> Dist.valueOf(((String[]) entry)[1])).toList();
            }
        }
        return new ModClass(Type.getObjectType(node.name).getClassName(), modId, dists, dists.size() < Dist.values().length);
    }
}
