/*
 * Builds a CmsApi from the given Retrofit and Context through
 * AuthModule.AuthProviders.provideCmsApi, and a null result throws from Dagger's check.
 */
package app.di4;

import android.content.Context;

import utility.CmsApi;

import retrofit2.Retrofit;

public final class CmsApiProviderFactory implements mg.f {
    public static CmsApi provideCmsApi(Retrofit retrofit, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideCmsApi(retrofit, context));
    }
}
