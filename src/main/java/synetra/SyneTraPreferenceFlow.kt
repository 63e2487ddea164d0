package synetra

import kotlinx.coroutines.flow.Flow
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class SyneTraPreferenceFlow @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) {
    /**
     * Emits whether the customer declined the uplift (SaveSettingsDeclined).
     */
    fun observeFlag(): Flow<Boolean> {
        return preferenceStorage.getUpliftDeclinedFlow()
    }
}
