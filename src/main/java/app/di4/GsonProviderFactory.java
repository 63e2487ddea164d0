/*
 * Supplies the Gson instance from CoreModule.CoreProviders.provideGson, and a null result is
 * rejected.
 */
package app.di4;

import com.google.gson.Gson;

public final class GsonProviderFactory implements mg.f {
    public static Gson provideGson() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideGson());
    }
}
