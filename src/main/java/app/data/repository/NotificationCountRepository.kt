/*
 * Serves one cached customer summary while it is at most 60 whole seconds old, and otherwise
 * fetches a fresh one. Only successful results are stored, together with the clock time they
 * arrived. Failures are logged with their code and returned without touching the cache. reset
 * returns both fields to their starting values, so the next call always fetches.
 */
package app.data.repository

import app.auth2.toResult
import app.customer.api.CustomerNumberLookup
import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import app.result.toError
import paperless.settings.CustomerSummary
import java.time.Clock
import java.time.Duration
import java.time.Instant
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationCountRepository @Inject constructor(
    private val clock: Clock,
    private val digitalInboxGraphApi: CustomerNumberLookup,
) {

    private companion object {
        private const val CACHE_EXPIRATION_PERIOD_SECONDS = 60L

        private const val GET_NOTIFICATION_COUNT_ERROR_MESSAGE =
            "Failed to get notification count with code: "
    }

    private var cachedCount: CustomerSummary? = null
    /**
     * Instant.MIN is the "never fetched" marker. isCacheValid checks cachedCount first, so this
     * marker only matters together with a non-null summary.
     */
    private var lastFetchTime: Instant = Instant.MIN

    fun reset() {
        cachedCount = null
        lastFetchTime = Instant.MIN
    }

    suspend fun fetchNotificationCount(customerNumber: String): DataState<CustomerSummary?> {
        if (isCacheValid()) {
            return DataState.Success(cachedCount)
        }

        val result: DataState<CustomerSummary> = try {
            digitalInboxGraphApi.fetchCustomerSummary(customerNumber).toResult()
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }

        // A failure leaves any stale entry in place, but that entry is already past the time
        // limit, so it is not served.
        if (result.succeeded) {
            cachedCount = result.data
            lastFetchTime = clock.instant()
        } else {
            Logger.logMessage("$GET_NOTIFICATION_COUNT_ERROR_MESSAGE${result.code}")
        }

        return result
    }

    private fun isCacheValid(): Boolean {
        // The duration's seconds are truncated. A fetch at time t still counts as valid at t+60.9s
        // (60 seconds) but not at t+61s. A clock that moves backwards gives a negative duration,
        // which also counts as valid.
        return cachedCount != null &&
            Duration.between(lastFetchTime, clock.instant()).seconds <= CACHE_EXPIRATION_PERIOD_SECONDS
    }
}
