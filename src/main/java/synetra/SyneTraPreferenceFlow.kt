package synetra

import kotlinx.coroutines.flow.Flow
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class SyneTraPreferenceFlow @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) {
    /**
     * Emits the hide-balances preference that ShouldShowSyneTra also reads.
     */
    fun observeFlag(): Flow<Boolean> {
        return preferenceStorage.getHideBalancesFlow()
    }
}
