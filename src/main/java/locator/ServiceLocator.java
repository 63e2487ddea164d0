package locator;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Looks up an application-scoped entry point (an interface of bindings) from any context, through
 * Hilt's application component.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}
