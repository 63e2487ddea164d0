package app.di4;

import app.api.LiveApiSession;

import com.google.gson.Gson;

import ll.u;

public final class LiveRetrofitProviderFactory implements mg.f {
    /**
     * Builds an ll.u value from the live API session and gson.
     */
    public static u provideLiveRetrofit(LiveApiSession liveApiSession, Gson gson) {
        return mg.e.c(AuthModule.companion.provideLiveRetrofit(liveApiSession, gson));
    }
}
