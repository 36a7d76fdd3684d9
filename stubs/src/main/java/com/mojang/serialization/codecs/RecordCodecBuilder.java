// Stand-in for DataFixerUpper's RecordCodecBuilder: four named fields.
package com.mojang.serialization.codecs;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Codec.Field;

public class RecordCodecBuilder {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Group4<O, A, B, C, D> {
        Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> factory);
    }

    public static class Instance<O> {
        /**
         * Only four-field groups exist here; DataFixerUpper offers groups of one to sixteen
         * fields.
         */
        public <A, B, C, D> Group4<O, A, B, C, D> group(Field<O, A> a, Field<O, B> b, Field<O, C> c, Field<O, D> d) {
            return (instance, factory) -> new Codec<>(value -> {
                Map<String, Object> map = new HashMap<>();
                a.write(value, map);
                b.write(value, map);
                c.write(value, map);
                d.write(value, map);
                return map;
            }, data -> {
                Map<?, ?> map = (Map<?, ?>) data;
                return factory.apply(a.read(map), b.read(map), c.read(map), d.read(map));
            });
        }
    }
}
