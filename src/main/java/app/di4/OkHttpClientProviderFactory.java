/*
 * Builds the OkHttpClient from a Context through CoreModule.CoreProviders.provideHttpClient, and
 * Dagger throws if that returns null.
 */
package app.di4;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class OkHttpClientProviderFactory implements mg.f {
    public static OkHttpClient provideOkHttpClient(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideHttpClient(context));
    }
}
