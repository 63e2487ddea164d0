/*
 * Shows a single-choice list of repeat intervals for amending a standing order and sends each tap
 * to its view model. AmendStandingOrderRepeatEveryScreen collects the selected label from the view
 * model's StateFlow and passes it, with the selection callback, to the content composable, which
 * draws one radio row per fixed label. A tap only changes the selection; the back action goes to
 * the view model, which commits the chosen label and leaves the screen.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.TrackScreen
import app.util2.AnalyticsCategory
import app.ui.compose.RadioButtonListItem
import app.ui.compose.Screen
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun AmendStandingOrderRepeatEveryScreen() {
    val vm: AmendStandingOrderRepeatEveryViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and the first value is whatever the
    // view model's flow holds at that moment.
    val frequencyState = vm.getFrequencyFlow().collectAsStateWithLifecycle()

    Screen(
        title = "Repeat every",
        onBackClick = vm::onBackAction,
        isScrollable = false
    ) {

        // The delegate is read inside the content lambda, so each new selection is picked up
        // there.
        val frequency by frequencyState
        AmendStandingOrderRepeatEveryScreenContent(
            frequency = frequency,
            onFrequencyChanged = vm::onFrequencySelectAction
        )
    }

    // Records the view for analytics under the payments area.
    TrackScreen(
        area = AnalyticsCategory.PAYMENTS,
        subArea = "scheduledpayments",
        screen = "amendstandingorderrepeatevery"
    )
}

@Composable
fun AmendStandingOrderRepeatEveryScreenContent(
    frequency: String,
    onFrequencyChanged: (String) -> Unit
) {
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider()
    val frequencies = getFrequencyChoices()
    // Selection is plain string equality, so a frequency that differs in case or wording from all
    // seven labels leaves every row unselected.
    frequencies.forEachIndexed { index, option ->
        val selected = frequency == option

        // The row and the radio item both call onFrequencyChanged with the same option, so a tap
        // anywhere in the row selects it.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selected,
                    onClick = { onFrequencyChanged(option) }
                )
        ) {
            RadioButtonListItem(
                selectedColor = ColorTokens.textInteraction,
                textColor = ColorTokens.textText,
                textStyle = AppTypography.bodyLarge,
                rowText = option,
                onClick = { onFrequencyChanged(option) },
                selected = selected
            )
        }
    }
    HorizontalDivider()
}

/**
 * Returns the list of frequency options.
 */
private fun getFrequencyChoices(): List<String> = listOf(
    "Week",
    "2 weeks",
    "4 weeks",
    "Month",
    "3 months",
    "6 months",
    "Year"
)
