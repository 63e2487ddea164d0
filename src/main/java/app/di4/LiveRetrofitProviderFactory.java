package app.di4;

import app.api.LiveApiSession;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public final class LiveRetrofitProviderFactory implements mg.f {
    /**
     * Builds an Retrofit value from the live API session and gson.
     */
    public static Retrofit provideLiveRetrofit(LiveApiSession liveApiSession, Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideBaAuthRetrofit(liveApiSession, gson));
    }
}
