package app.di4;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through checkNotNullFromProvides.
     */
    public static NotificationManager provideNotificationManager(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideNotificationManager(context));
    }
}
