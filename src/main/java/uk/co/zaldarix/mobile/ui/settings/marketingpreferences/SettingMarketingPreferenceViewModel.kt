/*
 * Backs the settings marketing preferences screen. At creation it builds the option list from the
 * cached preferences, then tracks the user's toggles and saves them through the update use case.
 * All screen state lives in one StateFlow of UiState that the composable collects, and each action
 * replaces it with a copy. Saving shows loading, then pops the back stack on success or shows a
 * technical error dialog otherwise. Leaving compares selections with the cache and asks for
 * confirmation only when they differ.
 */
package uk.co.zaldarix.mobile.ui.settings.marketingpreferences

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.galvaza.UpdateMarketingPreferencesUseCase
import app.galvaza.MarketingPreferencesProvider
import app.navigation2.Navigator2 as AppNavigator
import app.marketing2.MarketingOptionsProvider
import app.marketing2.MarketingPreferenceUpdater
import settingsmessages.SettingMarketingPreferenceMessageModelMapper
import enrolment.dialogs.TechnicalErrorMessageMapper
import app.support.FeatureFlagResolver
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.result.DataState
import app.util2.trackScreen
import cms.bundles.FeatureFlag
import kotlinx.coroutines.launch
import app.marketing.MarketingPreferenceItem
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class SettingMarketingPreferenceViewModel @Inject constructor(
    private val updateMarketingPreferences: UpdateMarketingPreferencesUseCase,
    private val getCachedMarketingPreferencesModel: MarketingPreferencesProvider,
    private val navigator: AppNavigator,
    analyticsHelper: AnalyticsTracker,
    private val marketingPreferencesInfoMapper: MarketingOptionsProvider,
    private val marketingPreferenceModelMapper: MarketingPreferenceUpdater,
    private val settingMarketingPreferenceMessageModelMapper: SettingMarketingPreferenceMessageModelMapper,
    private val manageDevicesTechnicalErrorMessageModelMapper: TechnicalErrorMessageMapper,
    private val getFlag: FeatureFlagResolver
) : BaseViewModel() {

    /**
     * Immutable snapshot rendered by the screen; every change goes through copy, so collectors see
     * a new value.
     */
    data class UiState(
        val marketingPreferenceList: List<MarketingPreferenceItem>,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
        val isContinueButtonEnabled: Boolean = false,
        val isLegitimateInterest: Boolean = false
    )

    /**
     * Starts with an empty list, which init replaces synchronously before the constructor returns.
     */
    private val mutableUiState = MutableStateFlow(UiState(marketingPreferenceList = ArrayList()))
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        analyticsHelper.trackScreen("customer:marketingpreferences")
        loadMarketingPreferences()
    }

    /**
     Dismiss dialog without executing any callback
     */
    private fun dismissDialog() {
        mutableUiState.update {
            it.copy(messageModel = null)
        }
    }

    private fun showErrorMessage() {
        // Clears the loading flag raised by onSaveChanges and swaps in the technical error dialog.
        // Skip closes the dialog and leaves the screen, while try again only closes it.
        mutableUiState.value = mutableUiState.value.copy(
            isLoading = false,
            messageModel = manageDevicesTechnicalErrorMessageModelMapper(
                tryAgainAction = { dismissDialog() },
                skipThisStepAction = {
                    dismissDialog()
                    navigator.popBackStack()
                },
                dismissDialog = ::dismissDialog
            )
        )
    }

    private fun loadMarketingPreferences() {
        // Runs without a coroutine and reads the cache and the legitimate interest flag once.
        // isSettings = true is passed wherever options are built, so compared lists are built the
        // same way.
        mutableUiState.update {
            it.copy(
                marketingPreferenceList = marketingPreferencesInfoMapper.buildOptions(
                    marketingPreferences = getCachedMarketingPreferencesModel.getMarketingPreferences(),
                    isSettings = true
                ),
                isLegitimateInterest = getFlag.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)
            )
        }
    }

    // Compares only the selection state of each item with the cached preferences.
    fun matchesCachedSelections(
        marketingPreferenceList: List<MarketingPreferenceItem>
    ): Boolean {
        val cached = marketingPreferencesInfoMapper.buildOptions(
            marketingPreferences = getCachedMarketingPreferencesModel.getMarketingPreferences(),
            isSettings = true
        )
        // List equality also checks length and order. For example, current [true, true] against
        // cached [true, false] returns false, as does a list of another size.
        return marketingPreferenceList.map { it.isSelected } == cached.map { it.isSelected }
    }

    fun onCancel() {
        // Unchanged selections leave at once. Otherwise the dialog's cancel closes it and pops,
        // and its retry or dismiss only closes it.
        if (matchesCachedSelections(mutableUiState.value.marketingPreferenceList)) {
            navigator.popBackStack()
        } else {
            mutableUiState.update {
                it.copy(
                    messageModel = settingMarketingPreferenceMessageModelMapper(
                        onRetry = { dismissDialog() },
                        onCancel = {
                            dismissDialog()
                            navigator.popBackStack()
                        },
                        onDismiss = { dismissDialog() }
                    )
                )
            }
        }
    }

    fun onChange(index: Int) {
        val newList = mutableUiState.value.marketingPreferenceList.toMutableList()
        // index must lie within the current list, or the lookup throws.
        val current = newList[index]
        // Flips isChecked on a copied item in a new list, so the previous state is never mutated.
        newList[index] = current.copy(isChecked = !current.isChecked)
        mutableUiState.update {
            it.copy(
                marketingPreferenceList = newList,
                isContinueButtonEnabled = !matchesCachedSelections(newList)
            )
        }
    }

    fun onSaveChanges() {
        // Loading is raised before the coroutine starts, so progress shows at once.
        mutableUiState.value = mutableUiState.value.copy(isLoading = true)

        viewModelScope.launch {
            val marketingPreferenceModel =
                marketingPreferenceModelMapper.applySelections(
                    userSelectedPreferences = mutableUiState.value.marketingPreferenceList,
                    cachedPreferences = getCachedMarketingPreferencesModel.getMarketingPreferences(),
                    isSettings = true
                )

            // Any result other than Success goes to showErrorMessage.
            when (updateMarketingPreferences.updateMarketingPreferences(marketingPreferenceModel)) {
                is DataState.Success -> {
                    mutableUiState.update {
                        it.copy(isLoading = false)
                    }
                    navigator.popBackStack()
                }
                else -> showErrorMessage()
            }
        }
    }
}
