package app.di4;

import com.google.gson.Gson;

import app.http.HttpClientProvider;

import ll.u;

public final class OAuthRetrofitProviderFactory implements mg.f {
    /**
     * Builds the ll.u value on the given module from httpClientProvider and gson.
     */
    public static u provideOAuthRetrofit(OAuthModule oAuthModule, HttpClientProvider httpClientProvider, Gson gson) {
        return mg.e.c(oAuthModule.buildRetrofit(httpClientProvider, gson));
    }
}
