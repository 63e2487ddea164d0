package lg;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt's UnsafeCasts under short names: a() is unsafeCast. */
public final class f {
    private f() {}

    public static <T> T a(Object delegate) {
        return UnsafeCasts.unsafeCast(delegate);
    }
}
