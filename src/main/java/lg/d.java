package lg;

import dagger.hilt.internal.Preconditions;

/** Hilt's Preconditions under short names: d() is checkState. */
public final class d {
    private d() {}

    public static void d(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
    }
}
