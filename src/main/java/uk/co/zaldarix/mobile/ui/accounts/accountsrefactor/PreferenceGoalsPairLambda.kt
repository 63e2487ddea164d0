/*
 * Bundles account list preferences and a goals map into one pair, the input shape
 * AccountListStateUpdater expects.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import uk.co.zaldarix.mobile.data.PreferenceStorage

/**
 * Lambda for pairing preferences and goals map.
 */
class PreferenceGoalsPairLambda {
    suspend operator fun invoke(
        p1: PreferenceStorage.AccountListPreferences,
        p2: Map<String, Int>
    ): Pair<PreferenceStorage.AccountListPreferences, Map<String, Int>> {
        return Pair(p1, p2)
    }
}
