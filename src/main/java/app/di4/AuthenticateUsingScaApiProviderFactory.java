package app.di4;

import ll.u;

import uk.co.zaldarix.mobile.cag.security.apis.AuthenticateUsingScaApi;

public final class AuthenticateUsingScaApiProviderFactory implements mg.f {
    /**
     * Uses whichever ll.u instance the caller supplies; this method does not choose it.
     */
    public static AuthenticateUsingScaApi provideAuthenticateUsingScaApi(u retrofit) {
        return mg.e.c(AuthModule.companion.provideAuthenticateUsingScaApi(retrofit));
    }
}
