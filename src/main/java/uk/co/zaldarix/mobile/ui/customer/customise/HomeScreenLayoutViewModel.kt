/*
 * Lets the user preview and change two home screen layout settings, large tiles and section
 * headers, and then save or discard them. The init block loads the stored account list preferences
 * once and seeds three state flows from them. The setters change those flows, and uiState
 * recombines them into the preview image, the switch states and the confirm flag. onBackPressed
 * and saveChanges both depend on the snapshot loaded at start: it is the baseline for detecting
 * changes, and saving copies it.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.util2.trackPage
import app.util2.stateInWithInitial
import app.util3.DialogStyle
import app.util3.ErrorMessage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject

class HomeScreenLayoutViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    analyticsHelper: AnalyticsTracker,
    private var navigator: Navigator2,
) : BaseViewModel() {

    /**
     * Snapshot of the stored preferences taken once in init. It must be assigned before
     * saveChanges runs, because reading an unassigned lateinit property throws.
     */
    private lateinit var originalPreferences: PreferenceStorage.AccountListPreferences

    // This is used to control whether there is anything selected to be in tiles
    private var hasLayoutOptions: Boolean = false

    /**
     * Edited values shown on screen. They start at false and are only overwritten once init has
     * read storage.
     */
    private val largeTilesState = MutableStateFlow(false)
    private val showHeadersState = MutableStateFlow(false)
    private val hasLayoutOptionsState = MutableStateFlow(false)

    /**
     * Any change to one of the three flows produces a new UiState. Because of the check on the
     * isInitialized snapshot, confirmEnabled stays false until the stored preferences have been
     * loaded.
     */
    val uiState: StateFlow<UiState> = combine(
        largeTilesState,
        showHeadersState,
        hasLayoutOptionsState,
    ) { largeTiles, showHeaders, layoutOptions ->
        val (previewImage, previewImageAlt) = when {
            // Each of the four flag combinations maps to its own image and alt text pair, and the
            // order of the checks matters. For example, largeTiles=true with showHeaders=false
            // skips this first branch and takes the next one.
            largeTiles && showHeaders -> R.drawable.home_layout_slim_off_headers_on to R.string.home_layout_preview_alt_slim_off_headers_on
            largeTiles -> R.drawable.home_layout_slim_off_headers_off to R.string.home_layout_preview_alt_slim_off_headers_off
            showHeaders -> R.drawable.home_layout_slim_on_headers_on to R.string.home_layout_preview_alt_slim_on_headers_on
            else -> R.drawable.home_layout_slim_on_headers_off to R.string.home_layout_preview_alt_slim_on_headers_off
        }

        UiState(
            previewImage = previewImage,
            previewImageContentDescription = previewImageAlt,
            largeTiles = largeTiles,
            showHeaders = showHeaders,
            headersSwitchEnabled = !layoutOptions,
            confirmEnabled = if (::originalPreferences.isInitialized) {
                // A worked example: with stored useLargeTiles=false and showHeaders=true, calling
                // setLargeTiles(true) enables confirm. Calling setLargeTiles(false) again disables
                // it, because the check compares against the snapshot rather than tracking edits.
                largeTiles != originalPreferences.useLargeTiles || showHeaders != originalPreferences.showHeaders
            } else {
                false
            },
        )
    }.stateInWithInitial(viewModelScope, initialValue = UiState())

    init {
        analyticsHelper.trackPage("profile:profileandsettings:personalisation:homescreenlayout")
        // Each flow reads only its first value, so later changes to storage are not picked up. The
        // snapshot is assigned before the states are updated, so the recombination they trigger
        // already sees it as initialized.
        viewModelScope.launch {
            originalPreferences = preferenceStorage.accountListPreferencesFlow.first()
            // When any accounts are selected, the headers switch is disabled.
            hasLayoutOptions = preferenceStorage.selectedAccountsFlow.first().isNotEmpty()
            largeTilesState.value = originalPreferences.useLargeTiles
            showHeadersState.value = originalPreferences.showHeaders
            hasLayoutOptionsState.value = hasLayoutOptions
        }
    }

    fun onBackPressed() {
        // With no pending change, the screen closes without asking.
        if (!uiState.value.confirmEnabled) {
            goBack()
            return
        }

        // Posts a pop-up asking whether to discard the changes. Only its secondary button is given
        // an action here, and that action leaves the screen without saving.
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowPreMappedMessage(
                message = ErrorMessage(
                    isPopUp = true,
                    type = DialogStyle.DialogAnimation.POP02,

                    code = "hsl cancel confirm",
                    category = "business",

                    title = "",
                    body = "Are you sure you want to discard the changes?",

                    primaryButtonText = "Keep editing",

                    secondaryButtonText = "Discard changes",
                    secondaryButtonAction = { _: MainActivity ->
                        goBack()
                    }
                )
            )
        )
    }

    fun saveChanges() {
        // Navigation waits until the save call has returned inside the same coroutine.
        viewModelScope.launch {
            preferenceStorage.saveAccountListPreferences(
                originalPreferences.copy(
                    showHeaders = showHeadersState.value,
                    useLargeTiles = largeTilesState.value
                )
            )
            goBack()
        }
    }

    /**
     * Changes only in-memory state; nothing is written to storage until saveChanges.
     */
    fun setLargeTiles(value: Boolean) {
        largeTilesState.value = value
    }

    fun setShowHeaders(value: Boolean) {
        showHeadersState.value = value
    }

    data class UiState(
        @DrawableRes val previewImage: Int = R.drawable.home_layout_slim_off_headers_on,
        @StringRes val previewImageContentDescription: Int = R.string.home_layout_preview_alt_slim_off_headers_on,
        val largeTiles: Boolean = false,
        val showHeaders: Boolean = true,
        val headersSwitchEnabled: Boolean = true,
        val confirmEnabled: Boolean = false,
    )

    private fun goBack() {
        navigator.popBackStack3()
    }
}
