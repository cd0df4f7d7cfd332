// Stand-in for NeoForge's AttachmentType: data kept on a block entity, with its default and the
// codec it is saved with.
package net.neoforged.neoforge.attachment;

import com.google.gson.JsonElement;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final MapCodec<T> serializer;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializer = builder.serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    public boolean isSerializable() {
        return serializer != null;
    }

    /**
     * Writes JSON through the codec, where NeoForge saves attachment data as NBT.
     */
    @SuppressWarnings("unchecked")
    public JsonElement write(Object value) {
        return serializer.codec().encode((T) value);
    }

    public T read(JsonElement json) {
        return serializer.codec().decode(json);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> serializer;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            this.serializer = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
