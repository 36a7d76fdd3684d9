// Stand-in for DataFixerUpper's Codec: values to text, records to maps of text.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>(String::valueOf, text -> Boolean.valueOf((String) text));
    public static final Codec<Long> LONG = new Codec<>(String::valueOf, text -> Long.valueOf((String) text));

    private final Function<A, Object> encoder;
    private final Function<Object, A> decoder;

    public Codec(Function<A, Object> encoder, Function<Object, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * Returns the encoded value itself, not a DataResult as DataFixerUpper does.
     */
    public Object encode(A value) {
        return encoder.apply(value);
    }

    public A decode(Object data) {
        return decoder.apply(data);
    }

    public Field<Object, A> fieldOf(String name) {
        return new Field<>(name, this, null, null);
    }

    public Field<Object, A> optionalFieldOf(String name, A fallback) {
        return new Field<>(name, this, fallback, null);
    }

    public record Field<O, A>(String name, Codec<A> codec, A fallback, Function<O, A> getter) {
        public <R> Field<R, A> forGetter(Function<R, A> getter) {
            return new Field<>(name, codec, fallback, getter);
        }

        public void write(O value, Map<String, Object> map) {
            map.put(name, codec.encode(getter.apply(value)));
        }

        public A read(Map<?, ?> map) {
            // A missing fieldOf field reads as null here, where DataFixerUpper reports an error.
            return map.containsKey(name) ? codec.decode(map.get(name)) : fallback;
        }
    }
}
