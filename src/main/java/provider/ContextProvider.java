package provider;

import android.content.Context;

import dagger.internal.Preconditions;

import mg.f;

/**
 * Provides the Context of the given component, checked to be non-null.
 */
public final class ContextProvider implements f {

    /**
     * Static, so callers need no instance of this provider.
     */
    public static Context provideContext(ActivityComponentBuilder component) {
        return Preconditions.checkNotNullFromProvides(component.getContext());
    }
}
