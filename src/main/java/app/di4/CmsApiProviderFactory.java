package app.di4;

import android.content.Context;

import utility.CmsApi;

import ll.u;

public final class CmsApiProviderFactory implements mg.f {
    /**
     * Both the retrofit and the context go to AuthModule.companion to build the API.
     */
    public static CmsApi provideCmsApi(u retrofit, Context context) {
        return mg.e.c(AuthModule.companion.provideCmsApi(retrofit, context));
    }
}
