package app.di4;

import android.content.Context;

import app.payment.BiometricAvailability;

public final class BiometricAvailabilityProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through mg.e.c.
     */
    public static BiometricAvailability provideBiometricAvailability(Context context) {
        return mg.e.c(CoreModule.CoreProviders.provideSensorCollector(context));
    }
}
