/*
 * Gives Gson a ParameterizedType when the type arguments are only known as Class values at run
 * time. The array is cloned on the way in and on the way out, so neither the caller's array nor a
 * returned copy can change the stored arguments. Equality and hashing use only the raw type and
 * the arguments, since the owner is always null.
 */
package com.calmeto.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, e.g. get(List.class, Province.class) for List&lt;Province&gt;
 * (for Gson).
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    private ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args.clone();
    }

    public static Type get(Class<?> raw, Type... args) {
        return new ParameterizedTypeImpl(raw, args);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Null means a top-level type; equals relies on this by requiring the other type's owner
        // to be null as well.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) return false;
        ParameterizedType other = (ParameterizedType) o;
        return other.getOwnerType() == null && raw.equals(other.getRawType())
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
