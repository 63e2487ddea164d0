/*
 * Renders CustomiseScreenContent with three headed sections of ButtonTableItem rows: one row under
 * Appearance, two under Home screen and two under Tools. Each row's onClick lambda calls its own
 * private function that returns Unit and does nothing.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable
import app.ui.compose.ButtonTableItem
import co.uk.Nationwide.Mobile.R

/**
 * Two rows, App theme and Quick Balance, leave out body and so take ButtonTableItem's default for
 * it. The other three rows set a body, so both forms appear in one list.
 */
@ComponentPreview
@Composable
private fun CustomisePreview() {
    // Sample data: pairs of a heading string and its ButtonTableItem rows, listed in the order
    // passed to CustomiseScreenContent.
    CustomiseScreenContent(
        listOf(
            "Appearance" to listOf(
                ButtonTableItem(
                    icon = R.drawable.ic_contrast,
                    title = "App theme",
                    onClick = { onAppThemeClick() }
                )
            ),
            "Home screen" to listOf(
                ButtonTableItem(
                    icon = R.drawable.ic_edit,
                    title = "Personal greeting",
                    body = "Change or hide your personal greeting",
                    onClick = { onPersonalGreetingClick() }
                ),
                ButtonTableItem(
                    icon = R.drawable.ic_screen_layout,
                    title = "Account tiles",
                    body = "Change size and remove headings",
                    onClick = { onAccountTilesClick() }
                )
            ),
            "Tools" to listOf(
                ButtonTableItem(
                    icon = R.drawable.ic_impulse_saver,
                    title = "Impulse Saver",
                    body = "Quick save and round-ups",
                    onClick = { onSolvaVikClick() }
                ),
                ButtonTableItem(
                    icon = R.drawable.ic_stopwatch,
                    title = "Quick Balance",
                    onClick = { onBraraVioClick() }
                )
            )
        )
    )
}

/**
 * Tapping any row reaches one of these five functions. None of them changes state, so the rendered
 * list never updates.
 */
private fun onAppThemeClick() = Unit

private fun onPersonalGreetingClick() = Unit

private fun onAccountTilesClick() = Unit

private fun onSolvaVikClick() = Unit

private fun onBraraVioClick() = Unit
