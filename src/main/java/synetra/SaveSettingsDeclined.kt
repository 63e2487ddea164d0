/*
 * Logs the decision and records in preference storage that the uplift was declined. This class
 * only ever writes true.
 */
package synetra

import logging.Logger
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class SaveSettingsDeclined @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) {
    suspend fun saveSettingsDeclined() {
        Logger.log("SyneTra: settings declined status ")
        preferenceStorage.saveUpliftDeclined(true)
    }
}
