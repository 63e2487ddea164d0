package app.di4;

import retrofit2.Retrofit;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomDomesticVrpConsentsAuthorisationScaApi;

public final class CustomDomesticVrpConsentsScaApiProviderFactory implements mg.f {
    /**
     * The API is built from the supplied Retrofit value. It is one of four customer authorisation SCA
     * APIs.
     */
    public static CustomDomesticVrpConsentsAuthorisationScaApi provideCustomDomesticVrpConsentsScaApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideDomesticVrpConsentsApi(retrofit));
    }
}
