/*
 * Provides the Preferences DataStore that PreferencesModule.INSTANCE.providePreferencesDataStore
 * creates from a Context, a dispatcher and a CoroutineScope. A null store throws a
 * NullPointerException from Dagger's provides check.
 */
package app.di4;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class DataStorePreferencesProviderFactory implements mg.f {
    public static DataStore<Preferences> provideDataStorePreferences(Context context, kotlinx.coroutines.CoroutineDispatcher dispatcher, kotlinx.coroutines.CoroutineScope coroutineScope) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferencesDataStore(context, dispatcher, coroutineScope));
    }
}
