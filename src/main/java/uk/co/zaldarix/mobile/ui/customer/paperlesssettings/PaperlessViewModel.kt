/*
 * Holds the screen state for choosing paperless statements per account, plus an online-documents
 * switch. Each emission of the settings flow runs through buildOptions into one option list,
 * keeping toggles the user already made for eligible accounts. updateAccountPaperless and
 * setDocumentSettings only change this in-memory state. submitSelection then picks the next screen
 * and passes the eligible-account map and document flag to the save use case. The goPaperless
 * argument forces every eligible toggle and the document flag on at each emission.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import paperless.settings.PaperlessSettings
import app.state2.PaperlessSettingsDirections
import account.paperless.PaperlessEligibility
import account.paperless.PaperlessOptionModel as PaperlessOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.galvaza.PaperlessSettingsReader as GetPaperlessSettingCache
import app.galvaza.SetOnlineDocumentAccounts
import uk.co.zaldarix.mobile.ui.BaseViewModel
import navigation.Navigator
import javax.inject.Inject

class PaperlessViewModel @Inject constructor(
    private val getPaperlessSettingCache: GetPaperlessSettingCache,
    private val savePaperlessSelection: SetOnlineDocumentAccounts,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator
) : BaseViewModel() {

    /**
     * A missing or null argument gives false, so normal entry shows the stored preferences.
     */
    private val goPaperless: Boolean = savedStateHandle.get<Boolean>("goPaperless") ?: false

    /**
     * selectedAccount is set only by updateAccountPaperless and stays null until the first toggle.
     */
    data class PaperlessUiState(
        val paperlessOptions: List<PaperlessOption> = emptyList(),
        val documentSettings: Boolean = false,
        val selectedAccount: PaperlessOption? = null
    )

    private val uiState = MutableStateFlow(PaperlessUiState())
    val uiStateFlow: StateFlow<PaperlessUiState> = uiState.asStateFlow()

    init {
        observeSettings()
    }

    private fun observeSettings() {
        viewModelScope.launch {
            // Each emission replaces the option list and the document flag but leaves
            // selectedAccount untouched.
            getPaperlessSettingCache.getPaperlessSettings().collect { setting ->
                val options = buildOptions(setting)
                val documentSettings = isPaperlessEnabled(setting)
                uiState.update {
                    it.copy(
                        paperlessOptions = options,
                        documentSettings = documentSettings
                    )
                }
            }
        }
    }

    private fun buildOptions(setting: PaperlessSettings): List<PaperlessOption> {
        // Read before the update, so a repeat emission keeps a user's edit: an account stored as
        // not suppressed but toggled on stays on.
        val existing = uiState.value.paperlessOptions

        // A null account list is treated as no accounts.
        val eligible = setting.eligibleAccounts.orEmpty().map { eligible ->
            val existingOption = existing.firstOrNull {
                it.accountIndex == eligible.accountIndex
            }

            PaperlessOption(
                accountIndex = eligible.accountIndex,
                accountDesc = eligible.accountDescription,
                accountGroupType = eligible.accountGroupType,
                uiDisplayableAccountNo = eligible.accountNumber,
                isPaperStatementEnabled =
                    // goPaperless forces every eligible account to paperless
                    goPaperless ||
                        (existingOption?.isPaperStatementEnabled
                            ?: eligible.statementIsSuppressed),
                paperlessPreferenceActionFlag = -1,
                eligibilityStatus = PaperlessEligibility.ELIGIBLE
            )
        }

        // Ineligible accounts are always shown as off and carry their stored preference as the
        // action flag, whereas eligible ones get -1.
        val ineligible = setting.ineligibleAccounts.orEmpty().map { ineligible ->
            PaperlessOption(
                accountIndex = ineligible.accountIndex,
                accountDesc = ineligible.accountDescription,
                accountGroupType = ineligible.accountGroupType,
                uiDisplayableAccountNo = ineligible.accountNumber,
                isPaperStatementEnabled = false,
                paperlessPreferenceActionFlag =
                    ineligible.paperlessPreference.intValue,
                eligibilityStatus = PaperlessEligibility.INELIGIBLE
            )
        }

        // Eligible accounts come first, then ineligible ones, each in source order.
        return eligible + ineligible
    }

    companion object

    private fun isPaperlessEnabled(setting: PaperlessSettings): Boolean =
        goPaperless || setting.isOnlineDocument

    fun submitSelection() {
        // Only eligible accounts go into the map; if an index repeats, associate keeps the last
        // value.
        val selectedMap =
            uiState.value.paperlessOptions
                .filter { it.eligibilityStatus == PaperlessEligibility.ELIGIBLE }
                .associate { it.accountIndex to it.isPaperStatementEnabled }

        // The next screen is chosen from the state as it stands at submit, before the save call
        // runs.
        if (needsConfirmation()) {
            navigator.navigateToNativeDirections(
                PaperlessSettingsDirections.toPaperlessConfirmationScreen()
            )
        } else {
            navigator.navigateToNativeDirections(PaperlessSettingsDirections.toAddOrEditEmail())
        }

        savePaperlessSelection(selectedMap, uiState.value.documentSettings)
    }

    /**
     * True only when nothing would stay online: two eligible accounts both off with the document
     * flag off gives true, and any account on or the flag on gives false. With no eligible
     * accounts, none is true, so the flag alone decides.
     */
    private fun needsConfirmation(): Boolean {
        val noEligibleAccountSelected =
            uiState.value.paperlessOptions
                .asSequence()
                .filter(::isEligible)
                .none { it.isPaperStatementEnabled }

        val documentSettingsOff = !uiState.value.documentSettings

        return noEligibleAccountSelected && documentSettingsOff
    }

    private fun isEligible(option: PaperlessOption): Boolean =
        option.eligibilityStatus == PaperlessEligibility.ELIGIBLE

    fun setDocumentSettings(isOnline: Boolean) {
        uiState.update { it.copy(documentSettings = isOnline) }
    }

    fun updateAccountPaperless(
        accountIndex: Int,
        isPaperless: Boolean
    ) {
        // Every option with a matching index is changed; an unknown index leaves the list
        // unchanged and sets selectedAccount to null.
        uiState.update { state ->
            val newList = state.paperlessOptions.map { option ->
                if (option.accountIndex == accountIndex) {
                    option.copy(
                        isPaperStatementEnabled = isPaperless
                    )
                } else {
                    option
                }
            }

            state.copy(
                paperlessOptions = newList,
                selectedAccount =
                    newList.find { it.accountIndex == accountIndex }
            )
        }
    }
}
