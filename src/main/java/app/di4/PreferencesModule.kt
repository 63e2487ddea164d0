/*
 * Provides one app-wide Preferences DataStore in the "BankingApp" file, run in a scope built from
 * the application scope with the IO dispatcher.
 */
package app.di4

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import java.io.File

@Module
@InstallIn(SingletonComponent::class)
object PreferencesModule {

    /**
     * The file name must stay distinct from the fms-flags file, since DataStore allows one active
     * instance per file; renaming it would open a new, empty file and leave stored values behind.
     */
    private fun preferencesFile(ctx: Context): File =
        ctx.preferencesDataStoreFile("BankingApp")

    /**
     * DataStore scope combines the @ApplicationScope (lifecycle) with @IoDispatcher (dispatcher) so disk reads run on IO.
     */
    @Provides
    @Singleton
    fun providePreferencesDataStore(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @ApplicationScope scope: CoroutineScope
    ): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            scope = CoroutineScope(scope.coroutineContext + ioDispatcher),
            produceFile = { preferencesFile(context) }
        )
}
