package provider;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The application-context module that BaseBankingActivity hands to the application component:
 * it binds the application's Context (as @ApplicationContext) and the Application itself.
 */
@Module
public final class ActivityComponentBuilder {
    private final Context applicationContext;

    public ActivityComponentBuilder(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Provides
    @ApplicationContext
    Context getContext() {
        return applicationContext;
    }

    @Provides
    Application getApplication() {
        return Contexts.getApplication(applicationContext);
    }
}
