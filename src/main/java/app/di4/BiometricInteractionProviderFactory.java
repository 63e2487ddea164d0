package app.di4;

import c2.b_2;

public final class BiometricInteractionProviderFactory implements mg.f {
    /**
     * Takes no arguments; CoreModule.companion supplies the interaction on its own.
     */
    public static b_2 provideBiometricInteraction() {
        return mg.e.c(CoreModule.CoreProviders.provideApolloClient());
    }
}
