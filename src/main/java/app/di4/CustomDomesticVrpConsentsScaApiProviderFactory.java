package app.di4;

import ll.u;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomDomesticVrpConsentsAuthorisationScaApi;

public final class CustomDomesticVrpConsentsScaApiProviderFactory implements mg.f {
    /**
     * The API is built from the supplied ll.u value. It is one of four customer authorisation SCA
     * APIs.
     */
    public static CustomDomesticVrpConsentsAuthorisationScaApi provideCustomDomesticVrpConsentsScaApi(u retrofit) {
        return mg.e.c(AuthModule.companion.provideCustomDomesticVrpConsentsScaApi(retrofit));
    }
}
