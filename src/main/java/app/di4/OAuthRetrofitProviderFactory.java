package app.di4;

import com.google.gson.Gson;

import app.http.HttpClientProvider;

import retrofit2.Retrofit;

public final class OAuthRetrofitProviderFactory implements mg.f {
    /**
     * Builds the Retrofit value on the given module from httpClientProvider and gson.
     */
    public static Retrofit provideOAuthRetrofit(OAuthModule oAuthModule, HttpClientProvider httpClientProvider, Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(oAuthModule.provideOAuthRetrofit(httpClientProvider, gson));
    }
}
