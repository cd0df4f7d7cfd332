// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from fields and getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static final class Instance<O> {
        /**
         * This stub groups exactly two fields, while DataFixerUpper's Instance has group overloads
         * for many field counts.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new P2<>(first, second);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            MapCodec<O> codec = new MapCodec<>() {
                @Override
                public void encode(O value, JsonObject into) {
                    first.field.encode(first.getter.apply(value), into);
                    second.field.encode(second.getter.apply(value), into);
                }

                @Override
                public O decode(JsonObject from) {
                    return constructor.apply(first.field.decode(from), second.field.decode(from));
                }
            };
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }
}
