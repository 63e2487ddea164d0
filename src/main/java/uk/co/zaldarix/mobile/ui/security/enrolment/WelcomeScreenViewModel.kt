/*
 * Runs the welcome step of enrolment. When it is created, it puts a privacy notice into a single
 * UI state flow, where a non-null messageModel means a message should be shown, and the notice's
 * primary button clears it again. The public handlers close the activity, open an external
 * guidelines document, or reset enrolment session data and then navigate on. Continue chooses its
 * destination from a feature flag.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import android.content.Context
import androidx.annotation.OpenForTesting
import app.enrol.EnrolmentStateResetter
import app.enrolment2.WelcomeScreenDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import message.MessageType
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class WelcomeScreenViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val clearEnrolmentSessionData: EnrolmentStateResetter,
    @ApplicationContext private val appContext: Context,
    private val getFlag: FeatureFlagResolver,
) : BaseViewModel() {
    /**
     * Only this class writes the mutable flow. Collectors get the read-only view below.
     */
    private val _uiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiStateFlow.asStateFlow()

    init {
        // Runs during construction, so the first state already holds the notice. A collector that
        // subscribes later still sees it, because StateFlow replays its latest value.
        showPrivacyMessage()
    }

    fun goBack() {
        navigator.finishActivity()
    }

    fun openFscsGuidelines() {
        navigator.openUrl("https://www.fscs.org.uk/globalassets/disclosure-materials/201627-fscs_deposits_protected_badge_guidelines-2019-final.pdf")
    }

    fun onContinue() {
        // Resets the stored enrolment state before navigating, so the next screen begins from
        // reset data.
        clearEnrolmentSessionData.resetAll()

        // If the flag is on, this goes to registration choice. If it is off, it goes straight to
        // finding the account.
        val url =
            if (getFlag.isFeatureEnabled(FeatureFlag.RegistrationCheck)) {
                WelcomeScreenDirections.toRegistrationChoice()
            } else {
                WelcomeScreenDirections.toFindYourAccountFragment()
            }

        navigator.navigateToDirections(url)
    }

    fun onOpenAccount() {
        // Uses the same reset as onContinue before taking the open-account route.
        clearEnrolmentSessionData.resetAll()
        navigator.navigateToDirections(WelcomeScreenDirections.toOpenAccount())
    }

    @OpenForTesting
    private fun privacyMessageContinueClicked() {
        // Setting messageModel to null removes the notice. The update call applies the change to
        // the current state atomically.
        _uiStateFlow.update { state ->
            state.copy(messageModel = null)
        }
    }

    private fun showPrivacyMessage() {
        // The dismiss action is empty, so the state keeps the notice until the primary button
        // calls privacyMessageContinueClicked.
        _uiStateFlow.update { state ->
            state.copy(
                messageModel = MessageModel(
                    body = appContext.getString(R.string.google_privacy_warning_message),
                    primaryButtonText = appContext.getString(R.string.continue_button),
                    primaryButtonAction = ::privacyMessageContinueClicked,
                    dismissDialog = {
                        // Do nothing
                    },
                    messageType = MessageType.InformationType
                ),
            )
        }
    }

    /**
     * Holds the single optional message for the screen. The default of null means there is nothing
     * to show.
     */
    data class UiState(
        val messageModel: MessageModel? = null,
    )
}
