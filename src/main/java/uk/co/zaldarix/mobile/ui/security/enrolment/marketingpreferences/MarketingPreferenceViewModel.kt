/*
 * Drives the enrolment marketing preference step: it loads the cached preferences into a checkable
 * item list, lets the user toggle items, saves them and then picks the next enrolment screen. All
 * state lives in mutableUiState, one StateFlow of UiState that each method replaces with a
 * modified copy, so observers always see a whole snapshot. Construction records a page view and
 * fills the list. Saving merges the selections into the cached model and sends the update. On
 * success it marks the step complete in file storage and navigates. On failure it shows a
 * technical error dialog whose skip action navigates without saving.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.viewModelScope
import app.galvaza.MarketingPreferencesProvider
import app.galvaza.UpdateMarketingPreferencesUseCase
import app.device.GetRegisteredDevices
import app.marketing.MarketingPreferenceItem
import app.marketing2.MarketingOptionsProvider
import app.marketing2.MarketingPreferenceUpdater
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage
import app.result.DataState
import app.result.succeeded
import app.security.marketing.MarketingPreferenceDirections
import app.support.FeatureFlagResolver
import app.util2.Analytics
import analytics2.AnalyticsTracker
import cms.bundles.FeatureFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import enrolment.dialogs.TechnicalErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class MarketingPreferenceViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val updateMarketingPreferences: UpdateMarketingPreferencesUseCase,
    private val getCachedMarketingPreferencesModel: MarketingPreferencesProvider,
    private val manageDevicesTechnicalErrorMessageModelMapper: TechnicalErrorMessageMapper,
    private val getCustomerDevices: GetRegisteredDevices,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    private val marketingPreferencesInfoMapper: MarketingOptionsProvider,
    private val marketingPreferenceModelMapper: MarketingPreferenceUpdater,
    private val getFlag: FeatureFlagResolver,
) : BaseViewModel() {

    /**
     * messageModel is non-null only while the technical error dialog is set; dismissDialog clears
     * it, and isLegitimateInterest mirrors a feature flag.
     */
    data class UiState(
        val marketingPreferenceList: List<MarketingPreferenceItem>,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
        val isLegitimateInterest: Boolean = false,
    )

    /**
     * Starts with an empty list until init calls loadMarketingPreferences.
     */
    private val mutableUiState = MutableStateFlow(UiState(marketingPreferenceList = mutableListOf()))

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        Analytics.trackPage(analyticsHelper, "security:enrolment:marketingpreferences")

        loadMarketingPreferences()
    }

    /**
     * Only strong biometrics count; any other canAuthenticate result returns false, and navigation
     * then skips the biometric setup screen.
     */
    fun isBiometricAvailable(): Boolean {
        val biometricManager = BiometricManager
            .from(context)
        return biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Both actions clear the dialog first; try again does nothing more and does not retry the
     * save, while skip also runs the post-save navigation.
     */
    fun showTechnicalProblem() {
        Analytics.trackPage(analyticsHelper, "security:enrolment:marketingpreferences:technicalproblem")

        mutableUiState.value = mutableUiState.value.copy(
            messageModel = manageDevicesTechnicalErrorMessageModelMapper(
                tryAgainAction = {
                    dismissDialog()
                },
                skipThisStepAction = {
                    dismissDialog()
                    navigateAfterSave()
                },
                dismissDialog = ::dismissDialog,
            )
        )
    }

    /**
     * Copies the list and swaps in a flipped copy of the item, so the StateFlow receives a new
     * value; an out-of-range index throws IndexOutOfBoundsException.
     */
    fun toggleItem(itemIndex: Int) {
        val preferenceOptions = mutableUiState.value.marketingPreferenceList.toMutableList()
        val currentSelection = preferenceOptions[itemIndex].isChecked
        preferenceOptions[itemIndex] = preferenceOptions[itemIndex].copy(isChecked = !currentSelection)
        mutableUiState.value = mutableUiState.value.copy(
            marketingPreferenceList = preferenceOptions
        )
    }

    /**
     * Loading is shown before the coroutine starts; on success it stays on until navigateAfterSave
     * turns it off.
     */
    fun saveMarketingPreferences() {
        mutableUiState.value = mutableUiState.value.copy(
            isLoading = true
        )

        viewModelScope.launch {
            val marketingPreferenceModel = marketingPreferenceModelMapper.applySelections(
                userSelectedPreferences = mutableUiState.value.marketingPreferenceList,
                cachedPreferences = getCachedMarketingPreferencesModel.getMarketingPreferences(),
                isSettings = false,
            )

            val updateResponse = updateMarketingPreferences.updateMarketingPreferences(
                marketingPreferencesModel = marketingPreferenceModel,
            )
            // Any result other than DataState.Success is handled as a failure.
            if (updateResponse is DataState.Success) {
                // Records that the marketing step is no longer incomplete before moving on.
                LegacyFileStorage.writeFile(context, "MARKETING PREFERENCE INCOMPLETE", "false")
                navigateAfterSave()
            } else {
                mutableUiState.value = mutableUiState.value.copy(
                    isLoading = false
                )

                showTechnicalProblem()
            }
        }
    }

    /**
     * Rebuilds the list from the cached model, so any toggles made so far are lost, and rereads
     * the legitimate interest flag.
     */
    fun loadMarketingPreferences() {
        mutableUiState.value = mutableUiState.value.copy(
            marketingPreferenceList = marketingPreferencesInfoMapper(
                marketingPreferences = getCachedMarketingPreferencesModel.getMarketingPreferences(),
                isSettings = false,
            ),
            isLegitimateInterest = getFlag.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)
        )
    }

    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(
            messageModel = null
        )
    }

    /**
     * Picks the first matching screen in order: manage devices, biometric setup, push setup,
     * enrolment complete. For example, a manage device flag other than "true", no usable
     * biometrics and push not yet seen leads to push setup.
     */
    private fun navigateAfterSave() {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = true
            )

            val manageDevices = LegacyFileStorage.readFile(context, "SHOW MANAGE DEVICE") == "true"
            // true while the push notification setup has not been shown yet
            val isPushSeen = LegacyFileStorage.readFile(context, "PUSH SETUP SEEN") != "true"

            // Only whether the device fetch succeeded is used; the returned devices are ignored
            // here.
            val customerDeviceResult = getCustomerDevices.getAll().succeeded

            // Loading is turned off before any branch navigates.
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = false,
            )

            if (manageDevices && customerDeviceResult) {
                navigator.navigateToNativeDirections(
                    directions = MarketingPreferenceDirections.toManageDevicesChangeNameFragment(),
                )
            } else if (isBiometricAvailable()) {
                navigator.navigateToNativeDirections(
                    directions = MarketingPreferenceDirections.toSetupBiometricFragment(),
                )
            } else if (isPushSeen) {
                navigator.navigateToNativeDirections(
                    directions = MarketingPreferenceDirections.toPushNotificationFragment(),
                )
            } else {
                navigator.navigateToNativeDirections(
                    directions = MarketingPreferenceDirections.toEnrolmentCompleteFragment(),
                )
            }
        }
    }
}
