/*
 * Builds the customise menu as three titled sections of button rows and exposes it as a read-only
 * state flow. The list is built once, in a coroutine launched from init on the view model scope,
 * and replaces the empty initial state in a single assignment. Two home-screen rows are included
 * only when the reorder check or the quick actions flag allows at load time. Each row's click
 * lambda calls a private method that passes an action id, deep link, directions object or route to
 * the injected navigator.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.ui.compose.ButtonTableItem
import app.usecases.ReorderAccountsCheck
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.customer.personaldetails.PersonalDetailsType
import javax.inject.Inject

class CustomiseViewModel @Inject constructor(
    private val canReorderAccounts: ReorderAccountsCheck,
    private val navigator: Navigator2,
    private val getFlag: FeatureFlagResolver,
) : ViewModel() {

    /**
     * Each pair holds a header title and its rows, and list order is display order. The empty
     * default means the screen shows no sections until loading finishes.
     */
    data class UiState(
        val sections: List<Pair<String, List<ButtonTableItem>>> = emptyList(),
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        /**
         * This runs once per view model instance, so a configuration change keeps the built list
         * instead of checking the flag and reorder condition again.
         */
        viewModelScope.launch {
            loadSections()
        }
    }

    private suspend fun loadSections() {
        val appearanceSection = "Appearance" to listOf(
            ButtonTableItem(
                icon = R.drawable.ic_contrast,
                title = "App theme",
                onClick = { navigateToAppTheme() },
            )
        )
        // Optional rows are built as null and then removed by filterNotNull. With both conditions
        // false the section has two rows. With both true it has four, with reorder before quick
        // actions.
        val homeScreenSection = "Home screen" to listOf(
            ButtonTableItem(
                icon = R.drawable.ic_edit,
                title = "Personal greeting",
                body = "Change or hide your personal greeting",
                onClick = { navigateToPersonalDetails() },
            ),
            ButtonTableItem(
                icon = R.drawable.ic_screen_layout,
                title = "Account tiles",
                body = "Change size and remove headings",
                onClick = { navigateToHomeScreenLayout() },
            ),
            if (canReorderAccounts.shouldShowReorderAccounts()) {
                ButtonTableItem(
                    icon = R.drawable.ic_reorder,
                    title = "Reorder accounts",
                    onClick = { navigateToReorderAccounts() },
                )
            } else {
                null
            },
            if (getFlag.isFeatureEnabled(FeatureFlag.QuickActions)) {
                ButtonTableItem(
                    icon = R.drawable.ic_lightning_bolt,
                    title = "Quick actions",
                    onClick = { navigateToQuickActionSettings() },
                )
            } else {
                null
            },
        ).filterNotNull()
        val toolsSection = "Tools" to listOf(
            ButtonTableItem(
                icon = R.drawable.ic_impulse_saver,
                title = "Impulse Saver",
                body = "Quick save and round-ups",
                onClick = { navigateToSolvaVik() },
            ),
            ButtonTableItem(
                icon = R.drawable.ic_stopwatch,
                title = "Quick Balance",
                onClick = { openBraraVioSettings() },
            ),
        )

        // Assigning once publishes all three sections together, so collectors never see a partly
        // built menu.
        mutableUiState.value = UiState(
            sections = listOf(appearanceSection, homeScreenSection, toolsSection)
        )
    }

    /**
     * These helpers are called only from the row click lambdas, so they run on user taps and never
     * while the list is being built.
     */
    private fun navigateToAppTheme() {
        navigator.navigateToAction(idAction = R.id.action_customise_to_appTheme)
    }

    private fun navigateToPersonalDetails() {
        // The Greeting value of PersonalDetailsType is put into the link in its string form as the
        // selectedType query parameter.
        navigator.navigateToDeepLink(
            params = "editPersonalDetails?selectedType=${PersonalDetailsType.Greeting}",
        )
    }

    private fun navigateToHomeScreenLayout() {
        navigator.navigateToAction(idAction = R.id.action_customise_to_homeScreenLayout)
    }

    private fun navigateToReorderAccounts() {
        navigator.navigateToAction(idAction = R.id.action_customise_to_reorderAccounts)
    }

    private fun navigateToQuickActionSettings() {
        navigator.navigateToAction(idAction = R.id.action_customise_to_quickActionSettings)
    }

    private fun navigateToSolvaVik() {
        navigator.navigateToNativeDirections(CustomiseDirections.actionCustomiseToSolvaVik(true))
    }

    private fun openBraraVioSettings() {
        navigator.navigateToSencha(route = "quickbalancesettings", isChildOfNative = false)
    }
}
