/*
 * Builds a per-journey map of fields, serialises it with Gson and passes the result through
 * toJsonString. Customer number, auth token and marketing preferences are read at call time, so
 * each build may hit the repositories again.
 */
package app.security.hybrid

import app.galvaza.GetCustomerNumber
import app.galvaza.MarketingPreferencesProvider
import app.data.repository.MarketingPreferencesRepository
import app.result.data
import app.result.succeeded
import app.util2.toJsonString
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import javax.inject.Inject

/** Builds the JSON payload for a hybrid journey. */
class HybridJourneyPayloadBuilder @Inject constructor(
    private val getCustomerNumber: GetCustomerNumber,
    private val securityRepository: SecurityRepository,
    private val marketingPreferencesRepository: MarketingPreferencesRepository,
    private val getCachedMarketingPreferencesModelUseCase: MarketingPreferencesProvider
) {
    suspend fun buildJourneyPayload(journey: HybridJourneyType, accountNumber: String?): String =
        Gson().toJson(
            when (journey) {
                // A null or empty account gives an empty defaultAccount and the Documents context;
                // any other value gives Statements.
                HybridJourneyType.DOCUMENTS -> mapOf(
                    "defaultAccount" to accountNumber.orEmpty(),
                    "invocationContext" to if (!accountNumber.isNullOrEmpty()) "Statements" else "Documents"
                )
                HybridJourneyType.DIGITAL_HUB, HybridJourneyType.YOUR_SUPPORT_NEEDS -> mapOf(
                    "customerNumber" to getCustomerNumber(),
                    "authToken" to getAuthToken()
                )
                HybridJourneyType.DIGITAL_INBOX -> mapOf("invocationContext" to "DigitalInbox")
                // Unlike DOCUMENTS, the account number goes in as given, so it may be null.
                HybridJourneyType.CLOSE_ACCOUNT -> mapOf(
                    "customerNumber" to getCustomerNumber(),
                    "defaultAccount" to accountNumber,
                    "authToken" to getAuthToken(),
                    "marketingPreference" to getMarketingPreferences()
                )
            }
        ).toJsonString()

    /**
     * The fetch result is discarded; the returned preferences come from the provider, so the fetch
     * must run first for the provider to see anything it stores.
     */
    private suspend fun getMarketingPreferences(): MarketingPreferencesModel = run {
        marketingPreferencesRepository.fetchPreferences()
        getCachedMarketingPreferencesModelUseCase.getMarketingPreferences()
    }

    /**
     * Any result that has not succeeded gives an empty token rather than an error.
     */
    suspend fun getAuthToken(): String = securityRepository.getAuthToken().takeIf { it.succeeded }?.data ?: ""
}
