package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable
import app.ui.compose.ButtonTableItem
import co.uk.Nationwide.Mobile.R

@ComponentPreview
@Composable
private fun CustomisePreview() {
    // Sample data: pairs of a heading string and its ButtonTableItem rows, listed in the order
    // passed to showContent.
    showContent(
        listOf(
            "Appearance" to listOf(
                ButtonTableItem(
                    iconRes = R.drawable.ic_contrast,
                    text = "App theme",
                    onClick = { onAppThemeClick() }
                )
            ),
            "Home screen" to listOf(
                ButtonTableItem(
                    iconRes = R.drawable.ic_edit,
                    text = "Personal greeting",
                    description = "Change or hide your personal greeting",
                    onClick = { onPersonalGreetingClick() }
                ),
                ButtonTableItem(
                    iconRes = R.drawable.ic_screen_layout,
                    text = "Account tiles",
                    description = "Change size and remove headings",
                    onClick = { onAccountTilesClick() }
                )
            ),
            "Tools" to listOf(
                ButtonTableItem(
                    iconRes = R.drawable.ic_impulse_saver,
                    text = "Impulse Saver",
                    description = "Quick save and round-ups",
                    onClick = { onSolvaVikClick() }
                ),
                ButtonTableItem(
                    iconRes = R.drawable.ic_stopwatch,
                    text = "Quick Balance",
                    onClick = { onBraraVioClick() }
                )
            )
        )
    )
}

/**
 * No-op click handlers, so tapping a row in the interactive preview does nothing.
 */
private fun onAppThemeClick() = Unit

private fun onPersonalGreetingClick() = Unit

private fun onAccountTilesClick() = Unit

private fun onSolvaVikClick() = Unit

private fun onBraraVioClick() = Unit
