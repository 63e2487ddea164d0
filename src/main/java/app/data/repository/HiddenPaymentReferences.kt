/*
 * Keeps the account numbers whose payment reference is hidden, both in memory and in preference
 * storage. loadCachedReferences fills the memory copy from stored JSON on first read, and
 * refreshReferences fetches from the customer graph source only while memory is empty, then stores
 * the result. setReferenceHidden submits the change remotely and, only on success, edits the
 * cached list and writes it back. clearMemoryCache drops just the memory copy, while clearCache
 * also clears account list preferences.
 */
package app.data.repository

import app.accounts.models.HideReferenceModel
import com.google.gson.Gson
import app.result.DataState
import app.result.succeeded
import app.result.toError
import app.graph.CustomerGraphSource
import app.auth2.toResult
import logging.Logger
import paperless.settings.HiddenPaymentReferencesModel
import paperless.settings.PaymentReferencePayloadModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HiddenPaymentReferences @Inject constructor(
    private val hidePaymentReferenceGraphApi: CustomerGraphSource,
    private val preferenceStorage: PreferenceStorage,
    private val gson: Gson,
    private val securityRepository: SecurityRepository
) {
    /**
     * Null means nothing loaded yet; any non-null value stops refreshReferences from fetching.
     */
    private var cachedReferences: HiddenPaymentReferencesModel? = null
    var listener: HideReferenceModel? = null

    suspend fun clearCache() {
        clearMemoryCache()
        preferenceStorage.clearAccountListPreferences()
    }

    fun clearMemoryCache() {
        cachedReferences = null
    }

    suspend fun loadCachedReferences(): HiddenPaymentReferencesModel? {
        return try {
            // Fill the in-memory cache from stored preferences on first access
            if (cachedReferences == null) {
                val json = preferenceStorage.getHiddenReferenceAccountNumber()
                // A null parse result leaves the cache null, so the next call reads storage again.
                cachedReferences = gson.fromJson(json, HiddenPaymentReferencesModel::class.java)
            }
            cachedReferences
        } catch (e: Exception) {
            Logger.logError("Error checking cache for hidden payment references: ${e.message}")
            // Storage or parse failures are logged and reported as null instead of thrown.
            null
        }
    }

    suspend fun refreshReferences(customerNumber: String) {
        // To force a fetch, call clearMemoryCache first.
        if (cachedReferences != null) return

        try {
            val customer = hidePaymentReferenceGraphApi.fetchCustomer(customerNumber)
            // Missing data leaves both memory and storage unchanged.
            val customerData = customer.data ?: return

            preferenceStorage.saveSelectedAccounts(gson.toJson(customerData))
            cachedReferences = customerData

        } catch (e: Exception) {
            Logger.logError("Error refreshing hidden payment references: ${e.message}")
        }
    }

    suspend fun setReferenceHidden(
        accountNumber: String,
        hideReference: Boolean
    ): DataState<String> {

        val result = try {
            val merchantReference = securityRepository.merchantReference().value ?: ""

            hidePaymentReferenceGraphApi.submitPaymentReference(
                PaymentReferencePayloadModel(
                    accountNumber,
                    merchantReference,
                    hideReference
                )
            ).toResult()
        } catch (exception: Exception) {
            Logger.logException(exception)
            exception.toError()
        }

        // The local list changes only after the server accepted the request.
        if (!result.succeeded) {
            Logger.logError("Failed")
            return result
        }

        // This is null when no cache could be loaded. The update and assignment below then leave
        // the list untouched.
        var cachedAccounts = loadCachedReferences()?.accountNumberList?.toMutableList()

        // Set the account's presence in the hidden list to match hideReference
        when {
            // An account being hidden is added if it is missing; an account being unhidden is
            // removed.
            hideReference -> if (cachedAccounts?.contains(accountNumber) == false) cachedAccounts.add(
                accountNumber
            )

            else -> cachedAccounts?.remove(accountNumber)
        }


        // For example, with a list of [A], hiding B gives [A, B], and unhiding A from that gives
        // [B].
        cachedReferences?.accountNumberList = cachedAccounts
        preferenceStorage.saveSelectedAccounts(
            gson.toJson(cachedReferences)
        )

        // The remote result is returned whether or not the local list could be updated.
        return result
    }
}
