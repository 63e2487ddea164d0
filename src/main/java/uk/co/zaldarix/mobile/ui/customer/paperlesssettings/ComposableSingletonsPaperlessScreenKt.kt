/*
 * Provides the heading item of the statements list as a LazyItemScope lambda, so it can only be
 * emitted inside a lazy list item. It draws, in order, DescriptionText, a padded "Statements"
 * title and a divider under it.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens

object ComposableSingletonsPaperlessScreenKt {
    /** Heading section of the statements list in the paperless screen. */
    @JvmField
    internal val headingLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The title is kept in one value so the visible text and its spoken description cannot
            // drift apart.
            val titleString = "Statements"
            DescriptionText()
            Text(
                text = titleString,
                modifier =
                    Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ).semantics {
                        // The description adds the word heading after the title for accessibility
                        // services.
                        contentDescription = "$titleString heading"
                    },
                color = ColorTokens.textText,
                style = AppTypography.titleLargeEmphasized,
            )
            // Draws a line under the title to end the heading block.
            HorizontalDivider()
        }
}
