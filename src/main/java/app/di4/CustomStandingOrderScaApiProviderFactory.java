package app.di4;

import ll.u;

import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomStandingOrderAuthorisationScaApi;

public final class CustomStandingOrderScaApiProviderFactory implements mg.f {
    /**
     * Built from the supplied ll.u value, like the other three SCA API factories.
     */
    public static CustomStandingOrderAuthorisationScaApi provideCustomStandingOrderScaApi(u retrofit) {
        return mg.e.c(AuthModule.companion.provideCustomStandingOrderScaApi(retrofit));
    }
}
