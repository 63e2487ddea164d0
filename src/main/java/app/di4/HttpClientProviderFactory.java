/*
 * Asks the given OAuthModule instance to wrap an OkHttpClient and a Context into an
 * HttpClientProvider, and a null result throws from Dagger's provides check.
 */
package app.di4;

import android.content.Context;

import app.http.HttpClientProvider;

import okhttp3.OkHttpClient;

public final class HttpClientProviderFactory implements mg.f {
    public static HttpClientProvider provideHttpClientProvider(OAuthModule oAuthModule, OkHttpClient okHttpClient, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(oAuthModule.provideHttpClientProvider(okHttpClient, context));
    }
}
