package app.di4;

import android.content.Context;

import app.payment.BiometricAvailability;

public final class BiometricAvailabilityProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through checkNotNullFromProvides.
     */
    public static BiometricAvailability provideBiometricAvailability(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideSensorCollector(context));
    }
}
