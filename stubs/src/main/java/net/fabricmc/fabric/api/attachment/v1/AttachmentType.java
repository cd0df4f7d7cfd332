// Stand-in for Fabric API's AttachmentType: an id, an initializer and, when persistent, the codec
// the data is saved with.
package net.fabricmc.fabric.api.attachment.v1;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer, Codec<A> persistenceCodec) {
    public boolean isPersistent() {
        return persistenceCodec != null;
    }

    @SuppressWarnings("unchecked")
    public JsonElement write(Object value) {
        return persistenceCodec.encode((A) value);
    }

    public A read(JsonElement json) {
        return persistenceCodec.decode(json);
    }
}
