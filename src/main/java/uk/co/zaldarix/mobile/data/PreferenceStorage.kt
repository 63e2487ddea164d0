/*
 * Stores the app's settings in a Preferences DataStore and exposes them as typed values with
 * defaults. Reads map each `dataStore.data` snapshot to a value, either as a long-lived Flow or as
 * a one-off `first()` read. Writes are suspend functions that each run one `dataStore.edit`
 * transaction. Quick actions, enriched transactions and the hidden reference text pass through
 * `KeyStoreCipher` before storage. Maps and lists are kept as Gson JSON strings. Every key is
 * reached through `PreferenceKeys`, so readers and writers of one setting share the same key
 * instance.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cookie.CookiePreferenceModel
import app.util3.KeyStoreCipher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject
import app.quickactions.QuickActionDomainModel
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as a singleton, so every caller reads and writes through the same DataStore instance
 * and sees each other's edits.
 */
@Singleton
class PreferenceStorage @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    internal val encryptionWrapper: KeyStoreCipher,
    internal val gson: Gson
) {

    /**
     * Emits the current-index value for every DataStore snapshot, with null when unset, whereas
     * `getCurrentIndex` turns unset into 0. Repeated equal values are not filtered out.
     */
    class IntPreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<Int?> {

        class IntPreferenceFlowCollector (
            private val collector: FlowCollector<Int?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[PreferenceKeys.getCurrentIndexKey()])
            }
        }

        /**
         * Collection is delegated to the upstream flow, so each collector starts its own
         * collection of the DataStore data.
         */
        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream
                .collect(IntPreferenceFlowCollector(
                    collector))
        }

    }

    /**
     * Same shape as `IntPreferenceFlow`, but reads the savings index. It emits null when unset,
     * where `savingsIndexFlow` emits 0.
     */
    class IntPreferenceFlowAlt(
        private val upstream: Flow<Preferences>
    ): Flow<Int?> {

        class IntPreferenceFlowAltCollector (
            private val collector: FlowCollector<Int?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[PreferenceKeys.getSavingsIndexKey()])
            }
        }

        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream
                .collect(IntPreferenceFlowAltCollector(
                    collector))
        }

    }


    /**
     * Yields null only when the UX consent flag is unset. For example, with UX true and no date or
     * version stored, it emits Triple(true, null, 0). `cookieConsentStateFlow` would emit null for
     * that same snapshot.
     */
    class TriplePreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<Triple<Boolean, Instant?, Int>?> {
        class TriplePreferenceFlowCollector(
            private val collector: FlowCollector<Triple<Boolean, Instant?, Int>?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[PreferenceKeys.getCookieConsentUxKey()]?.let { cookieExperience ->
                    Triple(cookieExperience,
                        value[PreferenceKeys.getCookieConsentDateKey()]
                            ?.let {
                                // `Instant.parse` throws if the stored text is not an ISO-8601
                                // instant, and the exception ends the collection.
                                Instant.parse(it)
                            },
                        value[PreferenceKeys.getCookieVersionSeenKey()] ?: 0
                    )
                })
            }
        }

        override suspend fun collect(collector: FlowCollector<Triple<Boolean, Instant?, Int>?>) {
            upstream
                .collect(TriplePreferenceFlowCollector(collector))
        }
    }



    /**
     * Emits a model for every snapshot, even before any consent is saved, with each boolean
     * defaulting to false.
     */
    class SettingsPreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<CookiePreferenceModel> {
        class SettingsPreferenceFlowCollector(
            private val collector: FlowCollector<CookiePreferenceModel>
        ): FlowCollector<Preferences> {
            /**
             * An unset cookie method is turned into text by Kotlin's nullable `toString`, so the
             * model gets the string "null" rather than a null.
             */
            override suspend fun emit(value: Preferences) {
                // The model's first constructor parameter is left at its default value
                collector.emit(CookiePreferenceModel(
                    userExperience = value[PreferenceKeys.getCookieConsentUxKey()]?: false,
                    targetAndMarketing = value[PreferenceKeys.getTargetingAndMarketingKey()]?: false,
                    customisation = value[PreferenceKeys.getTargetingAndCustomisationKey()]?: false,
                    cookieMethod = value[PreferenceKeys.getCookieMethodKey()].toString(),
                    hasCookieAmended = value[PreferenceKeys.getCookieAmendedFlagKey()]?: false
                ))
            }
        }

        override suspend fun collect(collector: FlowCollector<CookiePreferenceModel>) {
            upstream
                .collect(SettingsPreferenceFlowCollector(
                    collector))
        }

    }



    /**
     * Implements the suspend function type that `dataStore.edit` accepts, so an instance can be
     * passed straight to `edit`. All seven keys then change in one transaction.
     */
    class SaveSettingsAction(
        private val value: CookiePreferenceModel,
        private val date: Instant
    ) : suspend (MutablePreferences) -> Unit {

        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getCookieConsentUxKey()] = value.userExperience
            preferences[PreferenceKeys.getTargetingAndMarketingKey()] = value.targetAndMarketing
            preferences[PreferenceKeys.getTargetingAndCustomisationKey()] = value.customisation
            // Stored as `Instant.toString` ISO-8601 text, which is the form the readers'
            // `Instant.parse` calls expect.
            preferences[PreferenceKeys.getCookieConsentDateKey()] = date.toString()
            preferences[PreferenceKeys.getCookieMethodKey()] = value.cookieMethod
            preferences[PreferenceKeys.getCookieAmendedFlagKey()] = value.hasCookieAmended
            // The version seen is written as 1 whatever the model holds. `saveCookieConsent`, by
            // contrast, leaves this key untouched.
            preferences[PreferenceKeys.getCookieVersionSeenKey()] = 1
        }
    }

    /**
     * Writes the what's-new version that `getWhatsNewVersionSeen` reads back, with 0 when unset.
     */
    class SetIntPreferenceValueAction(
        private val value: Int
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getWhatsNewVersionSeenKey()] = value
        }
    }

    /**
     * Writes the same theme key as `saveTheme`, so `themeFlow` reflects it.
     */
    class SetIntPreferenceAction(
        private val value: Int
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getThemeKey()] = value
        }
    }

    class SetNegatedBooleanPreferenceAction(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            // Stores the inverse of its argument: passing true stores false under the slim key,
            // which `accountListPreferencesFlow` reads as `useLargeTiles`.
            preferences[PreferenceKeys.getAccountsSlimKey()] = !value
        }
    }

    /**
     * One snapshot of the four account-list switches. When unset, they read as headers true, large
     * tiles false, hide balances false and quick actions true.
     */
    data class AccountListPreferences(
        val showHeaders: Boolean,
        val useLargeTiles: Boolean,
        val hideBalances: Boolean,
        val showQuickActions: Boolean
    )

    /**
     * Emits only once a cookie method is stored; until then collectors get no value at all.
     */
    internal val cookieModelFlow = dataStore.data.mapNotNull { prefs ->
        prefs[PreferenceKeys.getCookieMethodKey()]?.let { cookieMethod ->
            CookiePreferenceModel(
                userExperience = prefs[PreferenceKeys.getCookieConsentUxKey()] ?: false,
                targetAndMarketing = prefs[PreferenceKeys.getTargetingAndMarketingKey()] ?: false,
                customisation = prefs[PreferenceKeys.getTargetingAndCustomisationKey()] ?: false,
                hasCookieAmended = prefs[PreferenceKeys.getCookieAmendedFlagKey()] ?: false,
                cookieMethod = cookieMethod
            )
        }
    }.distinctUntilChanged()

    /**
     * Null until all three parts have been saved. The date parse throws if the stored text is not ISO-8601
     * instant text.
     */
    internal val cookieConsentStateFlow = dataStore.data.map { prefs ->
        val uxCookiesOn = prefs[PreferenceKeys.getCookieConsentUxKey()]
        // A stored date that is not ISO-8601 instant text makes `Instant.parse` throw inside the
        // map.
        val agreedDate = prefs[PreferenceKeys.getCookieConsentDateKey()]?.let { Instant.parse(it) }
        val versionSeen = prefs[PreferenceKeys.getCookieVersionSeenKey()]
        // All three keys must be set. After `clearCookieConsentState` removes the UX flag and the
        // date, this emits null even though the version seen is still stored.
        if (uxCookiesOn == null || agreedDate == null || versionSeen == null) null
        else Triple(uxCookiesOn, agreedDate, versionSeen)
    }

    /**
     * Reads the same key as `AccountListPreferences.hideBalances`, with the same false default.
     */
    private val hideBalancesFlow = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getAccountsHideBalancesKey()] ?: false
    }

    /**
     * Has no `distinctUntilChanged`, so it re-emits on a change to any key, even when these four
     * flags are unchanged.
     */
    internal val accountListPreferencesFlow = dataStore.data.map { prefs ->
            AccountListPreferences(
                showHeaders = prefs[PreferenceKeys.getAccountsHeadersKey()] ?: true,
                useLargeTiles = prefs[PreferenceKeys.getAccountsSlimKey()] ?: false,
                hideBalances = prefs[PreferenceKeys.getAccountsHideBalancesKey()] ?: false,
                showQuickActions = prefs[PreferenceKeys.getAccountsShowQuickActionsKey()] ?: true
            )
        }

    /**
     * Defaults to false until `saveSolvaVikVisible` writes a value.
     */
    internal val solvaVikVisibleFlow = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getSolvaVikVisibleKey()] ?: false
    }

    internal val upliftDeclinedFlow = dataStore.data.map { prefs ->
            prefs[PreferenceKeys.getUpliftDeclinedKey()] ?: false
        }

    /**
     * Decodes the JSON map that `saveAccountIndexMap` writes under the account-order key. An unset
     * key, or JSON that Gson decodes to null, gives an empty map.
     */
    internal val selectedAccountsFlow = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getAccountOrderKey()]?.let { json ->
            gson.fromJson<Map<String, Int>>(json, object : TypeToken<Map<String, Int>>() {}.type)
        } ?: emptyMap()
    }

    /**
     * Defaults to 0 when no savings index has been saved.
     */
    private val savingsIndexFlow = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getSavingsIndexKey()] ?: 0
    }

    /** The app theme that saveTheme stores; null until one is saved. */
    val themeFlow = dataStore.data.map { prefs -> prefs[PreferenceKeys.getThemeKey()] }

    /**
     * `Locale.US` keeps the month abbreviation in English whatever the device locale is. The
     * pattern gives the month, day, four-digit year and 24-hour time.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US)

    /**
     * The stored text is encrypted JSON. An unset key or a null from `decrypt` gives an empty
     * list. `distinctUntilChanged` drops snapshots whose decoded list equals the previous one.
     */
    private val quickActionsFlow = dataStore.data.map { prefs ->
            prefs[PreferenceKeys.getQuickActionsKey()]
                ?.let { encryptedStr -> encryptionWrapper.decrypt(encryptedStr) }
                ?.let { json ->
                    gson.fromJson<List<QuickActionDomainModel>>(
                        json,
                        object : TypeToken<List<QuickActionDomainModel>>() {}.type
                    )
                } ?: emptyList()
        }.distinctUntilChanged()

    /**
     * The string names are the identifiers DataStore persists, so renaming one leaves the value
     * saved under the old name unread. Some fields are private and can be reached only through
     * their getter functions.
     */
    object PreferenceKeys {
        internal val quickActionsKey = stringPreferencesKey("pref_quick_actions")
        internal val accountOrderKey = stringPreferencesKey("pref_account_order")
        private val cookieConsentUxKey = booleanPreferencesKey("pref_cookie_consent_ux")
        private val cookieConsentDateKey = stringPreferencesKey("pref_cookie_consent_ux_date")
        private val targetingAndMarketingKey =
            booleanPreferencesKey("pref_cookie_consent_targeting_and_marketing")
        private val customisationKey =
            booleanPreferencesKey("pref_cookie_consent_customisation")
        private val cookieVersionSeenKey = intPreferencesKey("pref_cookie_version_seen")
        private val cookieMethodKey = stringPreferencesKey("pref_cookie_method")
        internal val cookieAmendedFlagKey = booleanPreferencesKey("pref_cookie_amended_flag")
        internal val enrichedTransactionsKey = stringPreferencesKey("pref_enriched_txns_cache")
        internal val upliftDeclinedKey = booleanPreferencesKey("pref_auth_uplift_declined")
        internal val accountsHeadersKey = booleanPreferencesKey("pref_accounts_headers")
        internal val accountsSlimKey = booleanPreferencesKey("pref_accounts_slim")
        internal val accountsHideBalancesKey = booleanPreferencesKey("pref_accounts_hide_balances")
        internal val accountsShowQuickActionsKey = booleanPreferencesKey("pref_accounts_show_quick_actions")
        internal val homeLayoutTooltipSeenKey = booleanPreferencesKey("pref_tooltip_home_layout_seen")
        internal val darkModeTooltipSeenKey = booleanPreferencesKey("pref_tooltip_dark_mode_seen")
        internal val customiseTooltipSeenKey = booleanPreferencesKey("pref_tooltip_customise_seen")
        internal val solvaVikVisibleKey = booleanPreferencesKey("pref_solvavik_visible_not_visible")
        internal val paperlessTimestampKey = stringPreferencesKey("pref_paperless_saved_time_stamp")
        internal val currentIndexKey = intPreferencesKey("pref_selected_current_index")
        internal val savingsIndexKey = intPreferencesKey("pref_selected_savings_index")
        internal val medalliaIdKey = stringPreferencesKey("pref_medallia_id")
        private val whatsNewVersionSeenKey = intPreferencesKey("pref_whats_new_version_seen")
        internal val appLoginCountKey = intPreferencesKey("pref_app_login_count")
        internal val themeKey = intPreferencesKey("pref_theme")
        // Declared as a string key. It holds the encrypted text written by `saveSelectedAccounts`.
        internal val hideReferenceAccountNumberKey = stringPreferencesKey("pref_hide_reference_account_number")

        fun getQuickActionsKey() = quickActionsKey
        fun getAccountsHeadersKey() = accountsHeadersKey
        fun getAccountsHideBalancesKey() = accountsHideBalancesKey
        fun getAccountsShowQuickActionsKey() = accountsShowQuickActionsKey
        fun getHomeLayoutTooltipSeenKey() = homeLayoutTooltipSeenKey
        fun getDarkModeTooltipSeenKey() = darkModeTooltipSeenKey
        fun getCustomiseTooltipSeenKey() = customiseTooltipSeenKey
        fun getAccountsSlimKey() = accountsSlimKey
        fun getAccountOrderKey() = accountOrderKey
        fun getAppLoginCountKey() = appLoginCountKey
        fun getUpliftDeclinedKey() = upliftDeclinedKey
        fun getCookieAmendedFlagKey() = cookieAmendedFlagKey
        fun getTargetingAndCustomisationKey() = customisationKey
        fun getTargetingAndMarketingKey() = targetingAndMarketingKey
        fun getCookieConsentUxKey() = cookieConsentUxKey
        fun getCookieVersionSeenKey() = cookieVersionSeenKey
        fun getCookieConsentDateKey() = cookieConsentDateKey
        fun getCookieMethodKey() = cookieMethodKey
        fun getEnrichedTransactionsKey() = enrichedTransactionsKey
        fun getSolvaVikVisibleKey() = solvaVikVisibleKey
        fun getPaperlessTimestampKey() = paperlessTimestampKey
        fun getCurrentIndexKey() = currentIndexKey
        fun getSavingsIndexKey() = savingsIndexKey
        fun getMedalliaIdKey() = medalliaIdKey
        fun getWhatsNewVersionSeenKey() = whatsNewVersionSeenKey
        fun getThemeKey() = themeKey
        fun getHideReferenceAccountNumberKey() = hideReferenceAccountNumberKey
    }

    /**
     * Removes every key, including the encrypted values and the cookie settings. Mapped flows then
     * emit their defaults, while `cookieModelFlow` stops emitting because its `mapNotNull` drops
     * snapshots with no cookie method.
     */
    suspend fun clearPreferences() {
        dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    suspend fun saveCurrentIndex(index: Int) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getCurrentIndexKey()] = index
        }
    }

    suspend fun saveSavingsIndex(index: Int) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getSavingsIndexKey()] = index
        }
    }

    /**
     * Gson writes the map as a JSON object; an empty map is stored as "{}" and reads back as an
     * empty map.
     */
    suspend fun saveAccountIndexMap(accountIndexMap: Map<String, Int>) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getAccountOrderKey()] =
                gson.toJson(accountIndexMap)
        }
    }

    suspend fun saveAccountListPreferences(accountListPreferences: AccountListPreferences) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getAccountsHeadersKey()] = accountListPreferences.showHeaders
            // The `useLargeTiles` value goes into the slim key, which is the same key
            // `accountListPreferencesFlow` reads it from.
            prefs[PreferenceKeys.getAccountsSlimKey()] = accountListPreferences.useLargeTiles
            prefs[PreferenceKeys.getAccountsHideBalancesKey()] = accountListPreferences.hideBalances
            prefs[PreferenceKeys.getAccountsShowQuickActionsKey()] = accountListPreferences.showQuickActions
        }
    }

    /**
     * Resets only the headers and slim keys. The hide-balances and quick-actions settings keep
     * their stored values.
     */
    suspend fun resetAccountPreferences() {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getAccountsHeadersKey()] = true
            prefs[PreferenceKeys.getAccountsSlimKey()] = false
        }
    }

    /**
     * After removal, `getEnrichedTransactions` returns null.
     */
    suspend fun clearEnrichedTransactions() {
        dataStore.edit { prefs ->
            prefs.remove(PreferenceKeys.getEnrichedTransactionsKey())
        }
    }

    /**
     * After removal, readers see the amended flag as false through their `?: false` defaults.
     */
    suspend fun clearCookieAmendedFlag() {
        dataStore.edit { prefs ->
            prefs.remove(PreferenceKeys.getCookieAmendedFlagKey())
        }
    }

    /**
     * The argument is encrypted here before it is stored. If `encrypt` returns null, nothing is
     * written and any earlier value stays.
     */
    suspend fun saveEnrichedTransactions(encryptedEnrichmentInfo: String) {
        encryptionWrapper.encrypt(encryptedEnrichmentInfo)?.let { encryptedStr ->
            dataStore.edit { prefs ->
                prefs[PreferenceKeys.getEnrichedTransactionsKey()] = encryptedStr
            }
        }
    }

    suspend fun saveUpliftDeclined(value: Boolean) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getUpliftDeclinedKey()] = value
        }
    }

    /**
     * Stores the encrypted list text under the hide-reference key.
     * `getHiddenReferenceAccountNumber` reads it back and `clearSelectedAccounts` removes it. A
     * null from `encrypt` skips the write.
     */
    suspend fun saveSelectedAccounts(accountList: String) {
        encryptionWrapper.encrypt(accountList)?.let { encryptedStr ->
            dataStore.edit { prefs ->
                prefs[PreferenceKeys.getHideReferenceAccountNumberKey()] = encryptedStr
            }
        }
    }

    suspend fun saveMedalliaId(medalliaId: String) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getMedalliaIdKey()] = medalliaId
        }
    }

    /**
     * Stored as ISO-8601 text so that `getPaperlessTimestamp` can parse it back.
     */
    suspend fun savePaperlessTimestamp(savedTimeStamp: Instant) {
        dataStore.edit { prefs ->
            with(prefs) {
                set(PreferenceKeys.getPaperlessTimestampKey(), savedTimeStamp.toString())
            }
        }
    }

    /**
     * The whole list is serialised to JSON and then encrypted. A null from `encrypt` skips the
     * write, so `quickActionsFlow` keeps showing the previous list.
     */
    suspend fun saveQuickActions(quickActions: List<QuickActionDomainModel>) {
        val quickActionsJson = gson.toJson(quickActions)
        encryptionWrapper.encrypt(quickActionsJson)?.let { encryptedStr ->
            dataStore.edit { prefs ->
                prefs[PreferenceKeys.getQuickActionsKey()] = encryptedStr
            }
        }
    }

    /**
     * The stored flag is what `getHomeLayoutTooltipSeen` reads back.
     */
    suspend fun saveHomeLayoutTooltipSeen(value: Boolean) {
        dataStore.edit { prefs ->
            with(prefs) {
                set(PreferenceKeys.getHomeLayoutTooltipSeenKey(), value)
            }
        }
    }

    suspend fun saveCustomiseTooltipSeen(value: Boolean) {
        dataStore.edit { prefs ->
            with(prefs) {
                set(PreferenceKeys.getCustomiseTooltipSeenKey(), value)
            }
        }
    }

    /**
     * Any Int is accepted. `themeFlow` emits it as stored.
     */
    suspend fun saveTheme(theme: Int) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.getThemeKey()] = theme
        }
    }

    suspend fun saveSolvaVikVisible(value: Boolean) {
        dataStore.edit { prefs ->
            with(prefs) {
                this[PreferenceKeys.getSolvaVikVisibleKey()] = value
            }
        }
    }

    /**
     * Writes six cookie keys in one transaction but not the version seen. `cookieConsentStateFlow`
     * stays null until `saveCookieVersionSeen` has also run.
     */
    suspend fun saveCookieConsent(
        cookiePreferenceModel: CookiePreferenceModel,
        cookieConsentDate: Instant
    ) {
        dataStore.edit { prefs ->
            with(prefs) {
                with(cookiePreferenceModel) {
                    set(PreferenceKeys.getCookieConsentUxKey(), userExperience)
                    set(PreferenceKeys.getTargetingAndMarketingKey(), targetAndMarketing)
                    set(PreferenceKeys.getTargetingAndCustomisationKey(), customisation)
                    set(PreferenceKeys.getCookieConsentDateKey(), cookieConsentDate.toString())
                    set(PreferenceKeys.getCookieAmendedFlagKey(), hasCookieAmended)
                    set(PreferenceKeys.getCookieMethodKey(), cookieMethod)
                }
            }
        }
    }

    /**
     * Supplies the third part that `cookieConsentStateFlow` needs before it can emit a non-null
     * value.
     */
    suspend fun saveCookieVersionSeen(version: Int) {
        dataStore.edit { prefs ->
            prefs[PreferenceKeys.getCookieVersionSeenKey()] = version
        }
    }

    /**
     * Takes the current decoded list once via `first()`; it is empty when nothing is stored or
     * decryption yields null.
     */
    suspend fun saveQuickAction(quickAction: QuickActionDomainModel) {
        val currentQuickActionsList = quickActionsFlow.first().toMutableList()
        // Replace the stored quick action with the same id, or append it if none matches
        val quickActionIndex = with(quickAction) {
            currentQuickActionsList.indexOfFirst {
                it.id == id
            }
        }
        // Worked example: with stored ids [a, b], saving b replaces index 1 in place; saving c
        // finds -1 and appends, giving [a, b, c].
        if (quickActionIndex != -1) {
            currentQuickActionsList[quickActionIndex] = quickAction
        } else {
            currentQuickActionsList.add(quickAction)
        }
        // Re-encrypts and rewrites the whole list, not just the changed entry.
        saveQuickActions(currentQuickActionsList)
    }

    /**
     * Leaves the cookie method, amended flag and version seen in place. `cookieModelFlow`
     * therefore keeps emitting, with the three consent booleans read as false.
     */
    suspend fun clearCookieConsentState() {
        dataStore.edit { prefs ->
            prefs.remove(PreferenceKeys.getCookieConsentUxKey())
            prefs.remove(PreferenceKeys.getTargetingAndMarketingKey())
            prefs.remove(PreferenceKeys.getTargetingAndCustomisationKey())
            prefs.remove(PreferenceKeys.getCookieConsentDateKey())
        }
    }

    /**
     * After removal, reads fall back to the defaults: headers true, large tiles false, balances
     * shown and quick actions shown.
     */
    suspend fun clearAccountListPreferences() {
        dataStore.edit { prefs ->
            prefs.remove(PreferenceKeys.getAccountsHeadersKey())
            prefs.remove(PreferenceKeys.getAccountsSlimKey())
            prefs.remove(PreferenceKeys.getAccountsHideBalancesKey())
            prefs.remove(PreferenceKeys.getAccountsShowQuickActionsKey())
        }
    }

    /**
     * Removes the encrypted text written by `saveSelectedAccounts`, so
     * `getHiddenReferenceAccountNumber` returns null.
     */
    suspend fun clearSelectedAccounts() {
        dataStore.edit { prefs ->
            with(prefs) {
                remove(PreferenceKeys.getHideReferenceAccountNumberKey())
            }
        }
    }

    fun getUpliftDeclinedFlow() = upliftDeclinedFlow

    fun getAccountListPreferencesFlow() = accountListPreferencesFlow

    fun getSelectedAccountsFlow() = selectedAccountsFlow

    /**
     * Builds a new mapped flow on each call, with 0 when no count is stored.
     */
    fun getLoginCountFlow() = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getAppLoginCountKey()] ?: 0
    }

    fun getCookieModelFlow() = cookieModelFlow

    /**
     * Reads a single snapshot and expects a consent date to have been saved as ISO-8601 text. That
     * date is formatted in UTC with `dateTimeFormatter`. The three consent booleans are nested
     * under `cookieList`.
     */
    suspend fun getCookieSummaryJson(): JSONObject {
        val preferences = dataStore.data.first()
        return JSONObject(
            mapOf(
                "wasCookieAmended" to preferences[PreferenceKeys.getCookieAmendedFlagKey()],
                "cookieMethod" to preferences[PreferenceKeys.getCookieMethodKey()],
                "cookieConsentDate" to dateTimeFormatter.format(
                    Instant.parse(
                        preferences[PreferenceKeys.getCookieConsentDateKey()]
                    ).atOffset(ZoneOffset.UTC)
                ),
                "cookieList" to JSONObject(
                    mapOf(
                        "userExperience" to preferences[PreferenceKeys.getCookieConsentUxKey()],
                        "marketing" to preferences[PreferenceKeys.getTargetingAndMarketingKey()],
                        "customisation" to preferences[PreferenceKeys.getTargetingAndCustomisationKey()]
                    )
                )
            )
        )
    }

    fun getSolvaVikVisibleFlow() = solvaVikVisibleFlow

    /**
     * Returns the decrypted stored text, or null when nothing is stored or `decrypt` returns null.
     */
    suspend fun getEnrichedTransactions(): String? =
        dataStore.data.first()[PreferenceKeys.getEnrichedTransactionsKey()]
            ?.let { encryptedStr -> encryptionWrapper.decrypt(encryptedStr) }

    /**
     * Decrypts the text written by `saveSelectedAccounts`; null when unset.
     */
    suspend fun getHiddenReferenceAccountNumber(): String? =
        dataStore.data.first()[PreferenceKeys.getHideReferenceAccountNumberKey()]
            ?.let { encryptedStr ->
                encryptionWrapper.decrypt(encryptedStr)
            }

    suspend fun getMedalliaId(): String? =
        dataStore.data.first()[PreferenceKeys.getMedalliaIdKey()]

    /**
     * Null when unset; otherwise parses the ISO-8601 text written by `savePaperlessTimestamp`.
     */
    suspend fun getPaperlessTimestamp(): Instant? =
        dataStore.data.first()[PreferenceKeys.getPaperlessTimestampKey()]
            ?.let { timestampStr ->
                Instant.parse(timestampStr)
            }

    fun getQuickActionsFlow() = quickActionsFlow

    /** The customer's own order of the account list, by account number (empty when unset). */
    fun getAccountOrderFlow(): Flow<Map<String, Int>> = AccountOrderFlowCollector(dataStore.data, this)

    /**
     * A one-off read that returns 0 when no index is stored, as does `getSavingsIndex`.
     */
    suspend fun getCurrentIndex() = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getCurrentIndexKey()] ?: 0
    }.first()

    suspend fun getSavingsIndex() = dataStore.data.map { prefs ->
        prefs[PreferenceKeys.getSavingsIndexKey()] ?: 0
    }.first()

    /**
     * A one-off read that returns false when no consent has been saved or after
     * `clearCookieConsentState`.
     */
    suspend fun getCookieConsentUx() =
        dataStore.data.first()[PreferenceKeys.getCookieConsentUxKey()] ?: false

    fun getSelectedSavingsIndexFlow() = savingsIndexFlow

    fun getCookieConsentStateFlow() = cookieConsentStateFlow

    suspend fun getHomeLayoutTooltipSeen() =
        dataStore.data.first()[PreferenceKeys.getHomeLayoutTooltipSeenKey()] ?: false

    /**
     * Returns 0 when no version has been written through `SetIntPreferenceValueAction`.
     */
    suspend fun getWhatsNewVersionSeen() =
        dataStore.data.first()[PreferenceKeys.getWhatsNewVersionSeenKey()] ?: 0

    /**
     * Marks all three tooltips as seen (true) rather than removing the keys. After it runs,
     * `getHomeLayoutTooltipSeen` returns true.
     */
    suspend fun clearTooltips() {
        dataStore.edit { prefs ->
            with(prefs) {
                set(PreferenceKeys.getHomeLayoutTooltipSeenKey(), true)
                set(PreferenceKeys.getDarkModeTooltipSeenKey(), true)
                set(PreferenceKeys.getCustomiseTooltipSeenKey(), true)
            }
        }
    }

    /**
     * Removes the order map and both indexes in one edit. Afterwards `selectedAccountsFlow` emits
     * an empty map and both index getters return 0.
     */
    suspend fun clearAccountIndexes() {
        dataStore.edit { prefs ->
            with(prefs) {
                remove(PreferenceKeys.getAccountOrderKey())
                remove(PreferenceKeys.getCurrentIndexKey())
                remove(PreferenceKeys.getSavingsIndexKey())
            }
        }
    }

    /**
     * Emits false until a hide-balances value is stored.
     */
    fun getHideBalancesFlow() = hideBalancesFlow
}
