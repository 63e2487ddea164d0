/*
 * Keeps one in-memory copy of the user's account groups and prompts, publishes it through
 * StateFlows, and also answers web-layer requests with the raw JSON of the last successful
 * responses. fetchAccountsAndCustomerInfo and fetchAccountList write accountGroupsState, and
 * fetchAccountsAndCustomerInfo also writes promptsState and responseCache. The flags
 * accountsLoaded, promptsAvailable and shouldRefreshPrompts, together with lastFetchTime, decide
 * whether a fetch runs, whether prompts are requested, and what a failure leaves behind.
 * onComplete returns all of this shared state to its start values.
 */
package uk.co.zaldarix.mobile.data.gateway.accounts

import android.content.Context
import android.os.Build
import app.api.toJson
import app.api.toResult
import app.api.toResultAllowingNullData
import app.accounts.api.AccountListService
import app.accounts.api.AccountsAndCustomerInfoService
import app.api2.AccountDescriptionApi
import app.device2.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import app.payment.LegacyFileStorage.readFile
import app.payment.LegacyFileStorage.writeFile
import app.payments.api.SolvaVikApi
import app.result.DataState
import app.result.data
import app.result.toError
import app.support.FeatureFlagResolver
import app.util2.getQueryParam
import accountsummary.model.PromptType
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.runBlocking
import logging.Logger
import overdraft.viewmodel.Prompts
import overdraft.viewmodel.SenchaResponseSource
import uk.co.zaldarix.mobile.bag.accounts.models.AccountGroupModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountsAndCustomerInfoRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.ReinvestmentHandoffDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.bag.customer.models.AccountDescriptionModel
import uk.co.zaldarix.mobile.bag.customer.models.UpdateAccountDescriptionResponseModel
import uk.co.zaldarix.mobile.bag.payments.models.SetSolvaVikSettingsModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Singleton
class AccountsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountsAndCustomerInfoApi: AccountsAndCustomerInfoService,
    private val accountListApi: AccountListService,
    private val accountDescriptionsApi: AccountDescriptionApi,
    private val solvaVikApi: SolvaVikApi,
    private val clock: Clock,
    private val getFeatureFlag: FeatureFlagResolver,
    private val gson: Gson,
    private val deviceInfo: DeviceInfo,
) : SenchaResponseSource {

    /**
     * Starts as Loading until the first fetch resolves; after onComplete it holds an empty Success
     * list instead.
     */
    private val accountGroupsState = MutableStateFlow<DataState<List<AccountGroupModel>>>(DataState.Loading)

    private val promptsState = MutableStateFlow<DataState<Prompts>>(DataState.Loading)

    /**
     * Keyed by request path (urlAccountsAndCustomer or urlAccountList), holding the serialised
     * body of the last successful response for that path; failures never overwrite an entry, so a
     * stale body can remain.
     */
    private val responseCache: ConcurrentMap<String, String> = ConcurrentHashMap()

    /**
     * Set by any successful fetch and cleared only in onComplete; once true, a failed
     * fetchAccountsAndCustomerInfo restores the previous accounts instead of emitting an error.
     */
    private var accountsLoaded = false

    /**
     * Copied from the server's isPromptAvailable; once false, prompts are not requested again
     * until onComplete resets it.
     */
    private var promptsAvailable = true

    /**
     * Raised by prompt removals and by web requests that ask for prompts; lowered only when a
     * response actually contains prompt data.
     */
    private var shouldRefreshPrompts = true

    /**
     * Instant.MIN makes isStale true on the next check, because the gap to any real instant is far
     * above the TTL.
     */
    private var lastFetchTime: Instant = Instant.MIN

    /**
     * Only ever incremented or reset to 0, and update applies the increment atomically.
     */
    private val refreshCounter = MutableStateFlow(0)
    internal val refreshCounterFlow: StateFlow<Int> = refreshCounter.asStateFlow()

    /**
     * Sent as supportedPromptDestinations, so these are the only destinations the request
     * advertises as supported.
     */
    private val screenNames = listOf(
        "account_biometrics",
        "accounts_summary",
        "amend_credit_card_limit",
        "au_splash",
        "cookie_settings",
        "details_and_settings",
        "device_biometrics",
        "external_url",
        "help_and_contact_us",
        "impulse_saver",
        "manage_cards",
        "manage_payees",
        "marketing_preferences",
        "mortgage_manager",
        "mortgage_options",
        "mortgage_switcher",
        "non_savings_product",
        "non_savings_product_family",
        "open_banking",
        "overdraft",
        "paperless_settings",
        "payments_hub",
        "products_and_applications",
        "quick_balance_settings",
        "reception_page",
        "savings_goal",
        "savings_product",
        "savings_product_family",
        "savings_product_list",
        "text_alert_settings",
        "transfer_credit_card_bal",
        "view_and_cancel_payments",
        "view_or_edit_address",
        "your_details",
    )

    /**
     * runBlocking blocks the calling thread until the forced fetch finishes, so this must not be
     * called from a thread that must stay responsive.
     */
    @Throws(InterruptedException::class)
    override fun getResponseForSencha(path: String, body: String?): String {
        // A request body asking for prompts re-arms prompt polling before the fetch, so the forced
        // fetch below also requests prompts if promptsAvailable is still true.
        if (path == "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo") {
            if (body != null) {
                val requestModel =
                    gson.fromJson(body, AccountsAndCustomerInfoRequestModel::class.java)
                if (requestModel.shouldRetrievePrompts) {
                    shouldRefreshPrompts = true
                }
            }
        }
        runBlocking {
            // suspend here until finished - values available for caller
            if (path == "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo") {
                fetchAccountsAndCustomerInfo(force = true)
            } else if (path == "/Accounts/AccountList/Index") {
                // A null body or missing parameter gives false; "realtimeBalances=true" gives
                // true.
                val isRealtimeBalances =
                    body?.getQueryParam("realtimeBalances").toBoolean()
                fetchAccountList(force = true, realtimeBalances = isRealtimeBalances)
            }
        }
        // On a failed fetch the path keeps any earlier cached body; with no cache entry at all the
        // caller gets a minimal failure object.
        return responseCache[path] ?: """{ "Success": false }"""
    }

    fun getAccountGroupsFlow(): Flow<DataState<List<AccountGroupModel>>> = accountGroupsState

    /**
     * Flattens every group's accounts into one list; a group with null accounts contributes
     * nothing.
     */
    fun getAccountsFlow(): Flow<DataState<List<AccountModel>>> {
        return accountGroupsState.mapLatest {
            if (it is DataState.Success) {
                val all = it.data.flatMap { group -> group.accounts.orEmpty() }
                DataState.Success(all)
            } else {
                // Loading and Error carry no account list, so they are passed through unchanged by
                // the cast.
                it as DataState<List<AccountModel>>
            }
        }
    }

    fun getPromptsFlow(): Flow<DataState<Prompts>> = promptsState

    fun getRefreshCounterFlow(): StateFlow<Int> = refreshCounterFlow

    fun incrementRefreshCounter() {
        refreshCounter.update { it + 1 }
    }

    fun invalidateLastFetch() {
        lastFetchTime = Instant.MIN
    }

    /**
     * With CACHE_TTL_SECONDS = 60, a fetch at 10:00:00 is not stale at 10:01:00 (60 is not > 60)
     * but is stale at 10:01:01.
     */
    private fun isStale(now: Instant): Boolean =
        Duration.between(lastFetchTime, now)
            .seconds > CACHE_TTL_SECONDS

    /**
     * Read-merge-write: stored dates are loaded, one new entry is added or overwrites the same
     * key, and the whole map is written back.
     */
    fun saveFirstSeenDates(newDetails: HashMap<String, LocalDateTime>?) {
        val mapDetails = HashMap<String, LocalDateTime>()

        val storedDetails = firstSeenDates()
        mapDetails.putAll(storedDetails)
        // newDetails must be non-null and non-empty; only its first entry is merged, any others
        // are ignored.
        val firstSeenKey = newDetails!!.keys.first()
        mapDetails[firstSeenKey] = newDetails.values.first()

        val filename = context.getString(R.string.local_storage_cc_seen_dates)
        writeFile(context, filename, gson.toJson(mapDetails))
    }

    fun firstSeenDates(): HashMap<String, LocalDateTime> {
        val type = object : TypeToken<HashMap<String, LocalDateTime>>() {}.type
        val filename = context.getString(R.string.local_storage_cc_seen_dates)
        val resultString = readFile(context, filename)

        // When Gson yields null, for example for empty content, an empty map is returned so
        // callers never see null.
        return gson.fromJson(resultString, type) ?: HashMap()
    }

    /**
     * Any exception is logged and turned into an error DataState, so callers of this and the
     * similar wrappers below get a result rather than a throw.
     */
    suspend fun fetchShareAccountDetails(accountIndex: Int): DataState<ShareAccountDetailsModel> {
        return try {
            accountListApi.getAccountShareDetails(accountIndex).toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    suspend fun fetchReinvestmentHandoff(accountIndex: Int): DataState<ReinvestmentHandoffDetailsModel> {
        return try {
            accountListApi.getAccountReinvestmentHandoff(accountIndex).toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    suspend fun fetchAccountDescriptions(): DataState<List<AccountDescriptionModel>> {
        return try {
            accountDescriptionsApi
                .getAccountDescriptions()
                .toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    suspend fun updateAccountDescription(
        accountIndex: Int,
        newAccountName: String,
    ): DataState<UpdateAccountDescriptionResponseModel> {
        return try {
            accountDescriptionsApi
                .updateAccountDescription(
                    accountIndex,
                    newAccountName,
                ).toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    /**
     * Unlike fetchAccountsAndCustomerInfo, this never emits Loading and never touches prompts; the
     * account state changes only on success.
     */
    suspend fun fetchAccountList(force: Boolean, realtimeBalances: Boolean) : DataState<Unit> {
        val now = clock.instant()
        // Without force, a fetch within the last 60 seconds counts as fresh and reports success
        // without a network call.
        if (!force && !isStale(now)) {
            return DataState.Success(Unit)
        }
        try {
            val response = accountListApi.getAccountList(realtimeBalances)

            // Success needs both the flag and a body; a successful flag with null data falls
            // through to the error result below.
            if (response.success && response.data != null) {
                accountsLoaded = true
                lastFetchTime = clock.instant()

                responseCache[urlAccountList] = response.toJson(gson)

                // Get existing impulse saver settings from the current list, if any
                val existingSolvaVikSettings = accountGroupsState.value
                    .data()
                    ?.asSequence()
                    ?.flatMap { group -> group.accounts.orEmpty() }
                    ?.firstOrNull { account ->  account.solvaVikSettings != null }
                    ?.solvaVikSettings


                // The list response carries no SolvaVik settings, so the first settings found in
                // the current state are carried over to the account whose accountIndex matches
                // their targetAccountIndex; if no account matches, the settings are dropped.
                if (existingSolvaVikSettings == null) {
                    // no impulse saver settings available, update state
                    accountGroupsState.value = DataState.Success(response.data)
                } else {
                    // add impulse saver settings to the account (if target account exists).
                    // copy state
                    val updatedAccountGroups = response.data.map { group ->
                        group.copy(
                            accounts =  group.accounts?.map { account ->
                                if (account.accountIndex == existingSolvaVikSettings.targetAccountIndex) {
                                    account.copy(solvaVikSettings = existingSolvaVikSettings)
                                } else {
                                    account
                                }
                            }
                        )
                    }
                    accountGroupsState.value = DataState.Success(updatedAccountGroups)
                }
                return DataState.Success(Unit)
            }
            // The server's error code is used when given, otherwise M011; an exception gives M001.
            return DataState.Error(response.errorCode ?: "M011")
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError("M001")
        }
    }

    /**
     * Runs when forced, when the last fetch is over 60 seconds old, or when prompts are due;
     * otherwise it returns at once without changing any state.
     */
    suspend fun fetchAccountsAndCustomerInfo(force: Boolean = false) {
        val shouldPoll = promptsAvailable && shouldRefreshPrompts
        val now = clock.instant()
        if (!force && !isStale(now) && !shouldPoll) {
            return
        }

        // Snapshots are taken before Loading is emitted, so a failure can restore what collectors
        // saw before.
        val previousAccountGroups = accountGroupsState.value
        val previousPrompts = promptsState.value

        accountGroupsState.value = DataState.Loading

        // Prompts show Loading only when this call requests them; otherwise the current prompt
        // state stays visible.
        if (shouldPoll) {
            promptsState.value = DataState.Loading
        }

        try {
            val deviceType = Build.MODEL + ",Android " + Build.VERSION.RELEASE
            val orientation = deviceInfo.currentOrientation()

            val request = AccountsAndCustomerInfoRequestModel(
                shouldRetrieveAccountsAndBalances = true,
                shouldRetrievePrompts = shouldPoll,
                tmcSupported = true,
                pageContext = "AccountsOverview",
                pageContexts = if (getFeatureFlag.isFeatureEnabled(FeatureFlag.PaperlessInterstitial) ||
                                     getFeatureFlag.isFeatureEnabled(FeatureFlag.TargetedInterstitial)
                ) {
                    // Either feature flag adds the Interstitial context, so interstitial prompts
                    // can come back alongside overview prompts.
                    listOf("AccountsOverview", "Interstitial")
                } else {
                    listOf("AccountsOverview")
                },
                supportedPromptDestinations = screenNames,
                viewPortType = deviceInfo.currentViewPort(),
                deviceOrientationType = orientation,
                deviceDetails = deviceType,
            )

            val response = accountsAndCustomerInfoApi
                .getAccountsAndCustomerInfo(request)

            if (response.success && response.data != null) {
                lastFetchTime = clock.instant()
                accountsLoaded = true

                responseCache[urlAccountsAndCustomer] = response.toJson(gson)

                // A null accountGroups throws here inside the try, so it takes the exception path
                // below rather than emitting Success.
                val accountGroups = response.data.accountGroups!!

                accountGroupsState.value = DataState.Success(accountGroups)

                if (shouldPoll) {
                    // Only a response that includes prompt data stops further polling; a null
                    // prompts block leaves shouldRefreshPrompts true, so the next call asks again.
                    val prompts = response.data.prompts?.also { promptData ->
                        promptsAvailable = promptData.isPromptAvailable
                        shouldRefreshPrompts = false
                    }

                    promptsState.value =
                        DataState.Success(
                            if (prompts != null) {
                                Prompts(
                                    hyperlinks = prompts.hyperLinkPromptList.orEmpty(),
                                    ghosts = prompts.ghostPromptList.orEmpty(),
                                    heroes = prompts.heroPromptList.orEmpty(),
                                    interstitials = prompts.interstitialPromptList.orEmpty(),
                                )
                            } else {
                                // Missing prompt data still resolves to Success with empty
                                // prompts, so the prompt Loading state never lingers.
                                Prompts()
                            }
                        )
                }
            } else {
                // After any earlier success the old accounts come back; before that, the caller
                // sees an error with the server code or M011.
                accountGroupsState.value =
                    if (accountsLoaded) previousAccountGroups else DataState.Error(response.errorCode ?: "M011")
                if (shouldPoll) {
                    // The previous prompts are restored unless they were themselves still Loading,
                    // for example on the first poll, in which case an error is emitted so the
                    // state does not stay Loading.
                    promptsState.value =
                        if (previousPrompts is DataState.Loading) DataState.Error(response.errorCode ?: "M011") else previousPrompts
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            // Same rule as the unsuccessful-response branch above, with M001 as the default code
            // for exceptions.
            if (!accountsLoaded) {
                accountGroupsState.value = e.toError("M001")
            } else {
                accountGroupsState.value = previousAccountGroups
            }
            if (shouldPoll) {
                promptsState.value =
                    if (previousPrompts is DataState.Loading) e.toError("M001") else previousPrompts
            }
        }
    }

    @Deprecated(
        message = "do not use",
        replaceWith = ReplaceWith("removePromptById(promptId: String, promptType: PromptType)")
    )
    /**
     * Prompt refresh is re-armed even when the current prompt state is not Success and nothing is
     * removed.
     */
    fun removePrompt(prompt: BasePromptModel) {
        shouldRefreshPrompts = true

        if (promptsState.value !is DataState.Success) {
            return
        }

        val currentPrompts = (promptsState.value as DataState.Success).data

        // Removing any hero prompt clears all heroes via keepHyperlinksAndGhosts; unknown prompt
        // types leave the prompts as they are.
        val newPrompts = when (prompt) {
            is HeroPromptModel -> currentPrompts.keepHyperlinksAndGhosts()
            is HyperLinkPromptModel -> currentPrompts.removeHyperlink(prompt)
            is GhostPromptModel -> currentPrompts.removeGhost(prompt)
            else -> currentPrompts
        }

        promptsState.value = DataState.Success(newPrompts)
    }

    fun removePromptById(
        promptId: String,
        promptType: PromptType,
    ) {
        // Dismissing an interstitial does not re-arm prompt polling; dismissing any other type
        // does.
        if (promptType != PromptType.INTERSTITIAL) {
            shouldRefreshPrompts = true
        }

        if (promptsState.value !is DataState.Success) {
            return
        }

        val currentPrompts = (promptsState.value as DataState.Success).data

        // Every prompt of that type with a matching ID is removed; an unknown ID re-emits an
        // unchanged copy.
        val newPrompts = when (promptType) {
            PromptType.HYPERLINK ->{
                currentPrompts.copy(hyperlinks = currentPrompts.hyperlinks.filterNot { it.promptID == promptId })
            }

            PromptType.GHOST -> {
                currentPrompts.copy(ghosts = currentPrompts.ghosts.filterNot { it.promptID == promptId })
            }
            PromptType.HERO -> {
                currentPrompts.copy(heroes = currentPrompts.heroes.filterNot { it.promptID == promptId })
            }
            PromptType.INTERSTITIAL -> {
                currentPrompts.copy(interstitials = currentPrompts.interstitials.filterNot { it.promptID == promptId })
            }

        }
        promptsState.value = DataState.Success(newPrompts)
    }

    /**
     * Accounts are matched on accountNumber across all groups; nothing happens unless the state is
     * Success.
     */
    fun removeAccount(deletedAccountNumber: String) {
        val currentState = accountGroupsState.value
        if (currentState !is DataState.Success) return

        val updatedGroups = currentState.data.map { group ->
            group.copy(
                accounts = group.accounts?.filter { account ->
                    account.accountNumber != deletedAccountNumber
                }
            )
        }

        // Groups left with no accounts are dropped, as are groups whose accounts were null:
        // removing the only account A from a group [A] removes the group.
        val finalGroups = updatedGroups.filter { group ->
            !group.accounts.isNullOrEmpty()
        }

        accountGroupsState.value = DataState.Success(finalGroups)
    }

    /**
     * Uses toResultAllowingNullData, so a successful response without a body can still count as
     * success.
     */
    suspend fun setSolvaVikSettings(setSolvaVikSettingsModel: SetSolvaVikSettingsModel): DataState<Any?> =
        try {
            solvaVikApi
                .setSolvaVikSettings(setSolvaVikSettingsModel)
                .toResultAllowingNullData()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * Resets every flag, the cache, and the refresh counter to their start values, so the next
     * fetch runs and polls for prompts.
     */
    override fun onComplete() {
        accountsLoaded = false
        promptsAvailable = true
        shouldRefreshPrompts = true
        lastFetchTime = Instant.MIN
        responseCache.clear()
        // Emits empty Success rather than Loading, so collectors see no accounts and no prompts
        // instead of a loading state.
        accountGroupsState.value = DataState.Success(listOf())
        promptsState.value = DataState.Success(Prompts())
        refreshCounter.update { 0 }
    }

    companion object {
        /**
         * Age limit in whole seconds used by isStale; a fetch must be strictly older than this to
         * count as stale.
         */
        private const val CACHE_TTL_SECONDS = 60L
        private const val urlAccountsAndCustomer =
            "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo"

        private const val urlAccountList = "/Accounts/AccountList/Index"
    }

}
