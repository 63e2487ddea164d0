package app.profile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events2.SourceType;

/**
 * helpers class that creates an instance of a {@link SignalsBridge}
 */
public final class SignalsFactory {
    /* shared instance returned when data collection is unavailable */
    public static final SignalsBridge NOOP = new EmptyProfile();

    /**
     * creates a data collector if a context is available and the source type is not restricted.
     *
     * @param context the native object that provides system resources
     * @param sourceType indicates whether data collection is restricted
     * @param componentId an identifier passed to {@link InterestManager}
     * @return a data collector that will gather and save content, and manage the classification
     * of text content, or the shared default instance
     */
    @NonNull
    public static SignalsBridge create(@Nullable Context context, @NonNull SourceType sourceType,
                                       String componentId) {
        // A missing context or a restricted source gets the shared NOOP bridge instead of null, so
        // callers never need a null check.
        if (context == null || sourceType.isRestricted()) {
            return NOOP;
        }
        // Each call builds a new manager, which loads its saved classifiers from storage.
        return new InterestManager(context, componentId);
    }
}
