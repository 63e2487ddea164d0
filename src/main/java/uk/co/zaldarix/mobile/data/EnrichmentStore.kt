/*
 * Keeps a map of cache entries, keyed by string, as one JSON string in PreferenceStorage, with
 * Gson converting in both directions. load and saveEnrichedData share only that stored string, and
 * saveEnrichedData serialises the whole map in one write.
 */
package uk.co.zaldarix.mobile.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedInitialDetailsModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EnrichmentStore @Inject constructor(private val storage: PreferenceStorage, private val gson: Gson) {

    data class CacheEntry(val date: Int, val info: EnrichedInitialDetailsModel)

    // Falls back to an empty map and clears the stored value if it cannot be read or parsed.
    suspend fun load(): Map<String, CacheEntry> {
        return try {
            val json = storage.getEnrichedTransactions()
            if (json != null) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // CacheEntry values rather than untyped maps.
                val type = object : TypeToken<Map<String, CacheEntry>>() {}.type
                gson.fromJson(json, type)
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            Logger.log("Failed to load enriched data: ${e.message}")
            // Clearing the unreadable string stops the next load from failing on the same data.
            storage.clearEnrichedTransactions()
            emptyMap()
        }
    }

    suspend fun saveEnrichedData(enrichedData: Map<String, CacheEntry>) {
        val json = gson.toJson(enrichedData)
        storage.saveEnrichedTransactions(json)
    }
}
