package uk.co.zaldarix.mobile.data

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.BankingApp

/** The merchant details cache that the statements' card payments are enriched from. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EnrichmentStoreTest {

    @Test
    fun aCacheThatCantBeRead_isEmptyAndCleared() = runBlocking {
        val storage = (RuntimeEnvironment.getApplication() as BankingApp).preferenceStorage
        storage.saveEnrichedTransactions("not a cache")

        assertEquals(emptyMap<String, EnrichmentStore.CacheEntry>(), EnrichmentStore(storage, Gson()).load())
        assertNull(storage.getEnrichedTransactions())
    }
}
