/*
 * Asks the passed OAuthModule instance to build an OAuthTokenApi from the given Retrofit, and
 * rejects a null result with Dagger's check.
 */
package app.di4;

import auth.OAuthTokenApi;

import retrofit2.Retrofit;

public final class ApiServiceProviderFactory implements mg.f {
    public static OAuthTokenApi provideOAuthTokenApi(OAuthModule oAuthModule, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(oAuthModule.provideOAuthTokenApi(retrofit));
    }
}
