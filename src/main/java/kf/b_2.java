package kf;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Gson's type utilities ($Gson$Types) under the short names that TypeToken2 calls: b canonicalizes
 * a type, k gives its raw class, f compares two types and t writes a type as text.
 */
public final class b_2 {
    private b_2() {
    }

    public static Type b(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> k(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean f(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String t(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
