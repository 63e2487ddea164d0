package app.di4;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through mg.e.c.
     */
    public static NotificationManager provideNotificationManager(Context context) {
        return mg.e.c(CoreModule.CoreProviders.provideNotificationManager(context));
    }
}
