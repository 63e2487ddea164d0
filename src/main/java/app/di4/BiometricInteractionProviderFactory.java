package app.di4;

import biometric.BiometricInteraction;

public final class BiometricInteractionProviderFactory implements mg.f {
    /**
     * Takes no arguments; CoreModule.companion supplies the interaction on its own.
     */
    public static BiometricInteraction provideBiometricInteraction() {
        return mg.e.c(CoreModule.companion.provideBiometricInteraction());
    }
}
