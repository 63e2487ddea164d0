package app.di4;

import retrofit2.Retrofit;

import uk.co.zaldarix.mobile.cag.security.apis.AuthenticateUsingScaApi;

public final class AuthenticateUsingScaApiProviderFactory implements mg.f {
    /**
     * Uses whichever Retrofit instance the caller supplies; this method does not choose it.
     */
    public static AuthenticateUsingScaApi provideAuthenticateUsingScaApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideAuthenticateUsingScaApi(retrofit));
    }
}
