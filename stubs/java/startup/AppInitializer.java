// Stand-in for the Firebase app start (FirebaseApp.initializeApp) under the short name that the
// code imports; firebase-common is not served by the registry. It only records, per process, that
// the push services were started with the application context.
package startup;

import android.content.Context;

public final class AppInitializer {

    private static Context applicationContext;

    private AppInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
