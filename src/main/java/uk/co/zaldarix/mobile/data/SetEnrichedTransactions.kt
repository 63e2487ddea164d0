/*
 * Stores the enriched-transactions text under its key; removeEnrichedTransactions deletes it
 * again.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setEnrichedTransactions(value: String) {
    set(PreferenceStorage.PreferenceKeys.enrichedTransactionsKey, value)
}
