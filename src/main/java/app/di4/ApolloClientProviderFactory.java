package app.di4;

import android.content.Context;

import app.auth2.ApolloClientProvider;

import biometric.BiometricInteraction;

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

public final class ApolloClientProviderFactory implements mg.f {
    /**
     * Differs from the challenge variant only in having no ChallengeRepository; all three
     * arguments go to GraphModule in this order.
     */
    public static ApolloClientProvider provideApolloClientProvider(Context context, BiometricInteraction biometricInteraction, SecurityRepository securityRepository) {
        return mg.e.c(GraphModule.companion.provideApolloClientProvider(context, biometricInteraction, securityRepository));
    }
}
