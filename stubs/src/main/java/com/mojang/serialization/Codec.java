// Stand-in for DataFixerUpper's Codec: encodes a value to a gson JsonElement and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                // On bad input this stub throws IllegalArgumentException, whereas DataFixerUpper
                // codecs decode through DynamicOps and report failure as an error DataResult.
                if (!json.isJsonPrimitive()) {
                    throw new IllegalArgumentException("Not a primitive: " + json);
                }
                return decoder.apply(json);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(List<A> values) {
                JsonArray array = new JsonArray();
                values.forEach(value -> array.add(element.encode(value)));
                return array;
            }

            @Override
            public List<A> decode(JsonElement json) {
                List<A> values = new ArrayList<>();
                json.getAsJsonArray().forEach(item -> values.add(element.decode(item)));
                return values;
            }
        };
    }

    /** A field that may be missing: it decodes to the default and is not written when equal to it. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> field = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                if (!Objects.equals(value, defaultValue)) {
                    into.add(name, field.encode(value));
                }
            }

            @Override
            public A decode(JsonObject from) {
                return from.has(name) ? field.decode(from.get(name)) : defaultValue;
            }
        };
    }
}
