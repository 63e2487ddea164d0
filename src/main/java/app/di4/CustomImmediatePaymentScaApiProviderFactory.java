package app.di4;

import retrofit2.Retrofit;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomImmediatePaymentAuthorisationScaApi;

public final class CustomImmediatePaymentScaApiProviderFactory implements mg.f {
    /**
     * The API is built from the supplied Retrofit value. It is one of four customer authorisation SCA
     * APIs.
     */
    public static CustomImmediatePaymentAuthorisationScaApi provideCustomImmediatePaymentScaApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideImmediatePaymentApi(retrofit));
    }
}
