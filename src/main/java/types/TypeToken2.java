/*
 * Captures a full generic type at runtime, either from an anonymous subclass's type argument or
 * from a Type passed in directly. The type is canonicalized with Gson's internal helpers, and its
 * raw class is derived from it. The hash is computed once and cached. Equality and hashing depend
 * only on the canonical type.
 */
package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeToken2<T> {
    public final Class<? super T> rawType;
    public final Type runtimeType;
    public final int hash;

    /**
     * For subclass use, such as new TypeToken2<List<String>>() {}, which records List<String> from
     * the generic superclass.
     */
    public TypeToken2() {
        this.runtimeType = resolveSuperclassType();
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        this.hash = runtimeType.hashCode();
    }

    public static <T> TypeToken2<T> of(Class<T> clazz) {
        return new TypeToken2<>(clazz);
    }

    public static TypeToken2<?> of(Type type) {
        return new TypeToken2<>(type);
    }

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type getType() {
        return runtimeType;
    }

    /**
     * Creates a token for the given type.
     */
    public TypeToken2(Type type) {
        this.runtimeType = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        this.hash = runtimeType.hashCode();
    }

    public final Type resolveSuperclassType() {
        // Only a direct parameterized subclass passes. A raw subclass throws the type-argument
        // error. A plain TypeToken2 instance or a deeper subclass, whose superclass is not
        // TypeToken2 itself, throws the direct-subclass error.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            if (parameterized.getRawType() == TypeToken2.class) {
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } else if (superclass == TypeToken2.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    @Override
    public final boolean equals(Object o) {
        // Compares canonical types structurally, so two tokens for List<String> built by different
        // routes are equal.
        return o instanceof TypeToken2<?> && $Gson$Types.equals(runtimeType, ((TypeToken2<?>) o).runtimeType);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }
}
