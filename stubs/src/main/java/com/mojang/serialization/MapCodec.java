// Stand-in for DataFixerUpper's MapCodec: encodes a value into the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);

    /** A codec with no fields: it writes nothing and decodes to a fresh value. */
    public static <A> MapCodec<A> unit(Supplier<A> factory) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
            }

            @Override
            public A decode(JsonObject from) {
                return factory.get();
            }
        };
    }

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public final Codec<A> codec() {
        MapCodec<A> map = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                JsonObject object = new JsonObject();
                map.encode(value, object);
                return object;
            }

            @Override
            public A decode(JsonElement json) {
                // A non-object throws here instead of giving DataFixerUpper's error result.
                return map.decode(json.getAsJsonObject());
            }
        };
    }
}
