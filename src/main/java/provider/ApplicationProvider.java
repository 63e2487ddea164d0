package provider;

import android.app.Application;

import dagger.internal.Preconditions;

import mg.f;

/**
 * Provides the Application of the given component, checked to be non-null.
 */
public final class ApplicationProvider implements f {

    /**
     * Static, so callers need no instance of this provider.
     */
    public static Application provideApplication(ActivityComponentBuilder component) {
        return Preconditions.checkNotNullFromProvides(component.getApplication());
    }
}
