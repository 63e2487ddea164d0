/*
 * Deletes the stored enriched-transactions string so later reads find no value.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.removeEnrichedTransactions() {
    remove(PreferenceStorage.PreferenceKeys.enrichedTransactionsKey)
}
