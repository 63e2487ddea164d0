package app.di4;

import ll.u;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomImmediatePaymentAuthorisationScaApi;

public final class CustomImmediatePaymentScaApiProviderFactory implements mg.f {
    /**
     * The API is built from the supplied ll.u value. It is one of four customer authorisation SCA
     * APIs.
     */
    public static CustomImmediatePaymentAuthorisationScaApi provideCustomImmediatePaymentScaApi(u retrofit) {
        return mg.e.c(AuthModule.companion.provideCustomImmediatePaymentScaApi(retrofit));
    }
}
