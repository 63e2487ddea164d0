package mg;

import dagger.internal.Preconditions;

/**
 * Dagger's Preconditions under short names: c() checks the value a @Provides method returned,
 * with Dagger's own message or the one given.
 */
public final class e {
    private e() {}

    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    public static <T> T c(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
