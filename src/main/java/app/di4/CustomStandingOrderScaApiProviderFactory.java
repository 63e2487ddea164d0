package app.di4;

import retrofit2.Retrofit;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomStandingOrderAuthorisationScaApi;

public final class CustomStandingOrderScaApiProviderFactory implements mg.f {
    /**
     * Built from the supplied Retrofit value, like the other three SCA API factories.
     */
    public static CustomStandingOrderAuthorisationScaApi provideCustomStandingOrderScaApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideStandingOrderApi(retrofit));
    }
}
