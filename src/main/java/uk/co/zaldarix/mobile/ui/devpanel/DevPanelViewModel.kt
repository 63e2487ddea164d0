/*
 * Backs a developer panel screen with three pieces of observable state: a list of stub-scenario
 * settings sections, a list of feature flags with their current resolved values, and a snapshot of
 * device and app details. The settings sections and app details are rebuilt from the stubbed
 * preferences and the stored login count every time the login-count flow emits, which the init
 * block wires up. Flag state moves from loading to a list only after refreshFlags runs. Nothing
 * here calls refreshFlags during construction, so the screen must call it (or setSearchQuery,
 * setFlag or resetFlags) before any flags appear. Flag changes are written to the local flag
 * store, and the list is then rebuilt by asking the resolver for every flag again.
 */
package uk.co.zaldarix.mobile.ui.devpanel

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ui.TaxAccountType
import prefkeys.matchesPrefKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import app.support.FeatureFlagResolver
import app.util2.stateInWithNull
import cms.bundles.FeatureFlag
import cms.bundles.FeatureFlagStore
import kotlinx.coroutines.launch
import overdraft.viewmodel.StubbedAccountPreferences
import stubconfig.OptionItem
import stubconfig.StubConfigSection
import stubconfig.WidgetType
import app.devpanel.stubbing.AccountGroupTypeLabels
import app.devpanel.stubbing.BalanceAlertScenario
import app.devpanel.stubbing.BalanceAlertScenarioLabels
import app.devpanel.stubbing.BiometricLoginResult
import app.devpanel.stubbing.BiometricLoginResultLabels
import stubbing.BiometricSettingsOption
import app.devpanel.stubbing.BiometricsStubLabelMapper
import app.devpanel.stubbing.CardSavingsAccountStubLabelMapper
import stubbing.CardSavingsAndCurrentAccountScenario
import stubbing.ChangePassnumberOption
import app.devpanel.stubbing.ZaltaNexStubLabelMapper
import stubbing.CloseAccountOption
import app.devpanel.stubbing.CloseAccountStubLabelMapper
import app.devpanel.stubbing.DebitCardViewPinStubLabelMapper
import stubbing.DigitalInboxOption
import app.devpanel.stubbing.DigitalInboxStubLabelMapper
import stubbing.HidePaymentReferenceOption
import app.devpanel.stubbing.HidePaymentReferenceStubLabelMapper
import app.devpanel.stubbing.InterstitialPage
import app.devpanel.stubbing.InterstitialPageLabels
import app.devpanel.stubbing.ManageOverdraftScenario
import app.devpanel.stubbing.ManageOverdraftScenarioLabels
import app.devpanel.stubbing.MortgageScenario
import app.devpanel.stubbing.MortgageScenarioLabels
import app.devpanel.stubbing.PaperlessScenario
import app.devpanel.stubbing.PaperlessScenarioLabels
import app.devpanel.stubbing.PersonalDetails
import app.devpanel.stubbing.PersonalDetailsScenarioLabels
import app.devpanel.stubbing.PersonalLoanStatementScenario
import app.devpanel.stubbing.PersonalLoanStatementScenarioLabels
import app.devpanel.stubbing.SavingsGoalScenario
import app.devpanel.stubbing.SavingsGoalScenarioLabels
import app.devpanel.stubbing.TaxAccountTypeStubLabelMapper
import app.devpanel.stubbing.UpdateAddressScenario
import app.devpanel.stubbing.UpdateAddressScenarioLabels
import app.devpanel.stubbing.ViewAddressScenario
import app.devpanel.stubbing.ViewAddressScenarioLabels
import stubbing.ViewPinIdemiaTokenOption
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

/**
 * Lint's StaticFieldLeak check is silenced for the whole class. Most label mappers below are
 * called with function-call syntax, so they are invoked as functions on each option. The
 * biometric-login and interstitial mappers are called through named methods instead.
 */
@SuppressLint("StaticFieldLeak")
class DevPanelViewModel @Inject constructor(
    private val localFeatureFlagProvider: FeatureFlagStore,
    private val getFeatureFlagUseCase: FeatureFlagResolver,
    private val stubbedPreferences: StubbedAccountPreferences,
    private val stubAccountGroupLabelMapper: AccountGroupTypeLabels,
    private val accountsRepository: AccountsRepository,
    private val stubInterestTaxAccountLabelMapper: TaxAccountTypeStubLabelMapper,
    private val stubBiometricLoginLabelMapper: BiometricLoginResultLabels,
    private val stubPaperlessSettingsLabelMapper: PaperlessScenarioLabels,
    private val stubFenvaNorLabelMapper: BalanceAlertScenarioLabels,
    private val stubBiometricSettingsLabelMapper: BiometricsStubLabelMapper,
    private val stubZaltaNexLabelMapper: ZaltaNexStubLabelMapper,
    private val stubManageOverdraftLabelMapper: ManageOverdraftScenarioLabels,
    private val stubPersonalDetailsLabelMapper: PersonalDetailsScenarioLabels,
    private val stubViewAddressLabelMapper: ViewAddressScenarioLabels,
    private val stuUpdateAddressLabelMapper: UpdateAddressScenarioLabels,
    private val stubCardSavingsAndCurrentAccountLabelMapper: CardSavingsAccountStubLabelMapper,
    private val stubSavingsGoalLabelMapper: SavingsGoalScenarioLabels,
    private val preferenceStorage: PreferenceStorage,
    private val interstitialMapper: InterstitialPageLabels,
    private val stubDigitalInboxLabelMapper: DigitalInboxStubLabelMapper,
    private val stubHidePaymentReferenceLabelMapper: HidePaymentReferenceStubLabelMapper,
    private val stubMortgageLabelMapper: MortgageScenarioLabels,
    private val stubPersonalLoanStatementLabelMapper: PersonalLoanStatementScenarioLabels,
    private val stubDebitCardViewPinDetailsMapper: DebitCardViewPinStubLabelMapper,
    private val stubCloseAccountLabelMapper: CloseAccountStubLabelMapper,
) : ViewModel() {
    // Holds the text most recently passed to setSearchQuery, starting empty. It is only copied
    // into FlagsState.Success; no filtering happens in this class.
    private var searchQuery: String = ""

    // Stays null until loadAppDetails first runs, which the init collector triggers on each
    // login-count emission. The screen can also write to it, because the mutable flow itself is
    // exposed.
    val appDetails: MutableStateFlow<AppDetails?> = MutableStateFlow(null)

    // Describes the flags list: loading until refreshFlags first runs, and a full list afterwards.
    sealed class FlagsState {
        object FlagsLoading : FlagsState()
        // Carries every FeatureFlag value, unfiltered, together with the current search text, so
        // the consumer decides which entries to show.
        data class Success(
            val flags: List<DevPanelUiModel>,
            val searchFilter: String
        ) : FlagsState()
    }

    // Both readers treat a null value as a count of 0, so a missing count shows as "0" in the
    // settings and as 0 in the app details.
    private val loginCount = preferenceStorage.loginCountFlow.stateInWithNull(viewModelScope)

    // Only refreshFlags replaces this value, so it reads FlagsLoading until one of the flag
    // methods has been called.
    private val _flagsState: MutableStateFlow<FlagsState> = MutableStateFlow(FlagsState.FlagsLoading)
    val flagsState: StateFlow<FlagsState> = _flagsState.asStateFlow()

    // Only showSearch writes to this inside the class, and it only sets it to true; hiding the
    // search has to happen elsewhere through the public mutable flow.
    val searchVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Describes the stub settings: loading before the first build, an error when building throws,
    // and the list of sections on success.
    sealed class ConfigState {
        object ConfigLoading : ConfigState()
        object ConfigError : ConfigState()
        data class Success(val stubConfigOptions: List<StubConfigSection>) : ConfigState()
    }

    // Moves out of ConfigLoading only when loadStubConfig finishes, either to Success or to
    // ConfigError.
    private val _configState: MutableStateFlow<ConfigState> = MutableStateFlow(ConfigState.ConfigLoading)
    val configState: StateFlow<ConfigState> = _configState.asStateFlow()

    // Builds every section synchronously on the calling thread, in the fixed order written below,
    // which is the order the sections are published in. Any exception from a preference read or a
    // label mapper abandons the partly built list and publishes ConfigError instead.
    fun loadStubConfig() {
        try {
            val loadedSettings = mutableListOf<StubConfigSection>()
            // SWITCH sections give each option its own on/off state and leave value empty. RADIO
            // sections below repeat one value string across all their options and mark as enabled
            // the options that match a single stored preference.
            loadedSettings += StubConfigSection(
                title = "Accounts:",
                type = WidgetType.SWITCH,
                options = ProductGroup.values().map {
                    // One switch per ProductGroup value, keyed by its enum name. The name is
                    // passed to isAccountTypeEnabled to read whether that account type is on.
                    OptionItem(
                        label = stubAccountGroupLabelMapper(it),
                        value = "",
                        displayName = it.name,
                        isEnabled = stubbedPreferences.isAccountTypeEnabled(it.name)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Tax:",
                type = WidgetType.RADIO,
                options = TaxAccountType.values().map {
                    // isEnabled is true only for the options that matchesPrefKey accepts when
                    // comparing the option's enum name with the stored tax option. All tax options
                    // share the value "selected_tax_option".
                    OptionItem(
                        label = stubInterestTaxAccountLabelMapper(it),
                        value = "selected_tax_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.taxOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Login (Biometrics):",
                type = WidgetType.RADIO,
                options = BiometricLoginResult.values().map {
                    // This mapper is called through a named method rather than invoked directly,
                    // unlike most of the sections.
                    OptionItem(
                        label = stubBiometricLoginLabelMapper.biometricLoginResultLabel(it),
                        value = "selected_biometric_login_result_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.biometricLoginResultOption)
                    )
                }
            )

            // From here on, most option lists come from each scenario type's all() rather than
            // values(), so they list whatever that function returns.
            loadedSettings += StubConfigSection(
                title = "Paperless:",
                type = WidgetType.RADIO,
                options = PaperlessScenario.all().map {
                    OptionItem(
                        label = stubPaperlessSettingsLabelMapper(it),
                        value = "selected_paperless_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.paperlessOption)
                    )
                }
            )

            // Shows the title "FenvaNor" but reads fenvaNorOption and uses the value
            // "selected_balance_alerts_option".
            loadedSettings += StubConfigSection(
                title = "FenvaNor:",
                type = WidgetType.RADIO,
                options = BalanceAlertScenario.all().map {
                    OptionItem(
                        label = stubFenvaNorLabelMapper(it),
                        value = "selected_balance_alerts_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.fenvaNorOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Biometric Settings:",
                type = WidgetType.RADIO,
                options = BiometricSettingsOption.all().map {
                    OptionItem(
                        label = stubBiometricSettingsLabelMapper(it),
                        value = "selected_biometric_settings_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.biometricSettingsOption)
                    )
                }
            )

            // Shows the title "ZaltaNex", lists ChangePassnumberOption entries, and uses the value
            // "selected_change_passnumber_option".
            loadedSettings += StubConfigSection(
                title = "ZaltaNex:",
                type = WidgetType.RADIO,
                options = ChangePassnumberOption.all().map {
                    OptionItem(
                        label = stubZaltaNexLabelMapper(it),
                        value = "selected_change_passnumber_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.zaltaNexOption)
                    )
                }
            )

            // This title, unlike the others, has no trailing colon.
            loadedSettings += StubConfigSection(
                title = "ManageOverdraft",
                type = WidgetType.RADIO,
                options = ManageOverdraftScenario.all().map {
                    OptionItem(
                        label = stubManageOverdraftLabelMapper(it),
                        value = "selected_manage_overdraft_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.manageOverdraftOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Personal details:",
                type = WidgetType.RADIO,
                options = PersonalDetails.all().map {
                    OptionItem(
                        label = stubPersonalDetailsLabelMapper(it),
                        value = "selected_personal_details_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.personalDetailsOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "View address:",
                type = WidgetType.RADIO,
                options = ViewAddressScenario.all().map {
                    OptionItem(
                        label = stubViewAddressLabelMapper(it),
                        value = "selected_view_address_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.viewAddressOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Update address:",
                type = WidgetType.RADIO,
                options = UpdateAddressScenario.all().map {
                    OptionItem(
                        label = stuUpdateAddressLabelMapper(it),
                        value = "selected_update_address_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.updateAddressOption)
                    )
                }
            )

            // A TEXT_INPUT section holding exactly one item. Its displayName carries the current
            // login count as text, for example a null count gives "0" and a count of 5 gives "5".
            // isEnabled is fixed at false.
            loadedSettings += StubConfigSection(
                title = "App review data:",
                type = WidgetType.TEXT_INPUT,
                options = listOf(
                    OptionItem(
                        label = "App login count",
                        value = "app_login_count",
                        displayName = (loginCount.value ?: 0).toString(),
                        isEnabled = false
                    )
                )
            )

            // The value string here ends in "options", plural, unlike the other radio sections.
            loadedSettings += StubConfigSection(
                title = "Card Savings and Current Account:",
                type = WidgetType.RADIO,
                options = CardSavingsAndCurrentAccountScenario.all().map {
                    OptionItem(
                        label = stubCardSavingsAndCurrentAccountLabelMapper(it),
                        value = "selected_card_savings_and_current_account_options",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.cardSavingsAndCurrentAccountOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Savings Goal:",
                type = WidgetType.RADIO,
                options = SavingsGoalScenario.all().map {
                    OptionItem(
                        label = stubSavingsGoalLabelMapper(it),
                        value = "selected_savings_goal_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.savingsGoalOption)
                    )
                }
            )

            // One switch per interstitial page, like the Accounts section. Each page's on/off
            // state is read by its enum name through isInterstitialPageEnabled.
            loadedSettings += StubConfigSection(
                title = "Native Interstitials:",
                type = WidgetType.SWITCH,
                options = InterstitialPage.all().map { interstitial ->
                    OptionItem(
                        label = interstitialMapper.interstitialPageLabel(interstitial),
                        value = "",
                        displayName = interstitial.name,
                        isEnabled = stubbedPreferences.isInterstitialPageEnabled(interstitial.name)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "DigitalInbox:",
                type = WidgetType.RADIO,
                options = DigitalInboxOption.all().map {
                    OptionItem(
                        label = stubDigitalInboxLabelMapper(it),
                        value = "selected_digital_inbox_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.digitalInboxOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "HidePaymentReference:",
                type = WidgetType.RADIO,
                options = HidePaymentReferenceOption.all().map {
                    OptionItem(
                        label = stubHidePaymentReferenceLabelMapper(it),
                        value = "selected_hide_payment_reference_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.hidePaymentReferenceOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "PersonalLoanStatement:",
                type = WidgetType.RADIO,
                options = PersonalLoanStatementScenario.all().map {
                    OptionItem(
                        label = stubPersonalLoanStatementLabelMapper(it),
                        value = "selected_personal_loan_statement_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.personalLoanStatementOption)
                    )
                }
            )

            // Shows the title "DebitCardViewPinDetails" but lists ViewPinIdemiaTokenOption entries
            // and reads viewPinIdemiaTokenOption.
            loadedSettings += StubConfigSection(
                title = "DebitCardViewPinDetails:",
                type = WidgetType.RADIO,
                options = ViewPinIdemiaTokenOption.all().map {
                    OptionItem(
                        label = stubDebitCardViewPinDetailsMapper(it),
                        value = "selected_view_pin_idemia_token_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.viewPinIdemiaTokenOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "CloseAccount:",
                type = WidgetType.RADIO,
                options = CloseAccountOption.all().map {
                    OptionItem(
                        label = stubCloseAccountLabelMapper(it),
                        value = "selected_close_account_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.closeAccountOption)
                    )
                }
            )

            loadedSettings += StubConfigSection(
                title = "Mortgage:",
                type = WidgetType.RADIO,
                options = MortgageScenario.all().map {
                    OptionItem(
                        label = stubMortgageLabelMapper(it),
                        value = "selected_mortgage_option",
                        displayName = it.name,
                        isEnabled = matchesPrefKey(it.name, stubbedPreferences.mortgageOption)
                    )
                }
            )

            // The state is published only after every section has been built, so observers never
            // see a partial list.
            _configState.value = ConfigState.Success(loadedSettings)
        } catch (exception: Exception) {
            // Every exception in the build is logged under this one message, whichever section
            // caused it.
            Logger.e(exception, "Shared Preference failure")
            // No retry happens here; the state stays ConfigError until the next login-count
            // emission, or an outside call, runs loadStubConfig again.
            _configState.value = ConfigState.ConfigError
        }
    }

    init {
        // Reload the stub options and app details whenever the login count changes
        with(viewModelScope) {
            // The collector runs in viewModelScope, so it stops when the ViewModel is cleared.
            // Both loads run in order on each emitted value.
            launch {
                loginCount.collect {
                    loadStubConfig()
                    loadAppDetails()
                }
            }
        }
    }

    // Saves the text, then rebuilds the whole flag list so the new text reaches observers inside a
    // fresh Success.
    fun setSearchQuery(search: String) {
        searchQuery = search
        refreshFlags()
    }

    // Clears the local flag overrides, then rebuilds the list, so every entry shows whatever the
    // resolver now returns.
    fun resetFlags() {
        localFeatureFlagProvider.clearFlags()
        refreshFlags()
    }

    // Only turns the search on; the query itself stays as it was.
    fun showSearch() {
        searchVisible.value = true
    }

    // Writes the override under the model's FeatureFlag key, then rebuilds the list. The isOn
    // shown afterwards comes from the resolver, not directly from isChecked.
    fun setFlag(item: DevPanelUiModel, isChecked: Boolean) {
        localFeatureFlagProvider.setFlag(item.key, isChecked)
        refreshFlags()
    }

    // Rebuilds the list from scratch for every FeatureFlag value rather than patching a single
    // entry, so each call asks the resolver once per flag.
    fun refreshFlags() {
        val flags = FeatureFlag.values().map {
            // The description is the flag's enum name with "Enable " in front, so a flag named X
            // gets "Enable X".
            DevPanelUiModel(it, getFeatureFlagUseCase.isFeatureEnabled(it), "Enable ${it.name}")
        }
        _flagsState.value = FlagsState.Success(flags, searchQuery)
    }

    // Replaces the whole snapshot on each call. Device fields that are null fall back to empty
    // strings.
    fun loadAppDetails() {
        appDetails.value = AppDetails(
            manufacturer = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            platform = "Android",
            osVersion = Build.VERSION.RELEASE ?: "",
            appVersion = "84.2.0",
            appStubbed = "false",
            appLoginCount = loginCount.value ?: 0
        )
    }

    // One row in the flags list. key is what setFlag writes to, isOn is the resolved value at
    // build time, and description is the label text.
    data class DevPanelUiModel(
        val key: FeatureFlag,
        val isOn: Boolean,
        val description: String
    )

    // The device and app values the panel displays. appStubbed is kept as a string rather than a
    // Boolean.
    data class AppDetails(
        val manufacturer: String,
        val model: String,
        val platform: String,
        val osVersion: String,
        val appVersion: String,
        val appStubbed: String,
        val appLoginCount: Int,
    )
}
