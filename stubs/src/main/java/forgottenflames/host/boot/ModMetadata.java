// Stand-in: the part of each loader that reads the mod's own metadata (META-INF/neoforge.mods.toml
// for NeoForge, fabric.mod.json for Fabric): the mod ids, entry points and mixin configs.
package forgottenflames.host.boot;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ModMetadata {
    public static final String NEOFORGE_METADATA = "META-INF/neoforge.mods.toml";
    public static final String FABRIC_METADATA = "fabric.mod.json";

    private ModMetadata() {
    }

    /** One JVM runs one platform, chosen by the system property forgottenflames.platform. */
    public static String platform() {
        String platform = System.getProperty("forgottenflames.platform", "neoforge");
        if (!platform.equals("neoforge") && !platform.equals("fabric")) {
            throw new IllegalArgumentException("Unknown platform " + platform + " (neoforge or fabric)");
        }
        return platform;
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        if (platform().equals("neoforge")) {
            for (Config mixin : neoForgeTables("mixins")) {
                configs.add(mixin.get("config"));
            }
        } else {
            for (JsonElement mixin : fabric().getAsJsonArray("mixins")) {
                // Unlike Fabric Loader, which skips an entry whose environment does not match the
                // running side, this stub keeps every config.
                configs.add(mixin.isJsonObject() ? mixin.getAsJsonObject().get("config").getAsString() : mixin.getAsString());
            }
        }
        return configs;
    }

    /** The [[mods]] tables of neoforge.mods.toml, or another array of tables by name. */
    public static List<Config> neoForgeTables(String name) {
        try (Reader reader = open(NEOFORGE_METADATA)) {
            List<Config> tables = new TomlParser().parse(reader).get(name);
            return tables != null ? tables : List.of();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static JsonObject fabric() {
        try (Reader reader = open(FABRIC_METADATA)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Reader open(String resource) {
        InputStream in = ModMetadata.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("The mod has no " + resource);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
