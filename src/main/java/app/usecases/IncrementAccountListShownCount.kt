package app.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import uk.co.zaldarix.mobile.data.IncrementCounterLambda
import javax.inject.Inject

/**
 * Counts one more showing of the account list in the stored count that ReviewPromptChecker reads.
 */
class IncrementAccountListShownCount @Inject constructor(private val dataStore: DataStore<Preferences>) {

    suspend fun execute() {
        dataStore.edit(IncrementCounterLambda())
    }
}
