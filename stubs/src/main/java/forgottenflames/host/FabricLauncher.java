// Stand-in for Fabric Loader: reads fabric.mod.json and calls each main entry point's onInitialize.
package forgottenflames.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import forgottenflames.host.boot.ModMetadata;

import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

final class FabricLauncher {
    private FabricLauncher() {
    }

    static String load() throws Exception {
        JsonObject metadata = ModMetadata.fabric();
        String modId = metadata.get("id").getAsString();
        Language.getInstance().load(modId);
        for (JsonElement entry : metadata.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            // Unlike Fabric Loader, this ignores adapters and Class::member values; each entry
            // must name a class.
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            ((ModInitializer) Class.forName(className).getConstructor().newInstance()).onInitialize();
        }
        return modId;
    }
}
