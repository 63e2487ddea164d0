package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Content for the denied screen: the error icon.
 */
@Composable
private fun deniedScreenContent() {
    // Takes no parameters, so every denied-screen composition shows the same icon.
    ErrorIcon()
}

/**
 * Denied screen content (error icon).
 */
internal val deniedScreenLambda: @Composable () -> Unit = @Composable { deniedScreenContent() }

/**
 * Content for the information screen: the description section.
 */
@Composable
private fun infoScreenContent(paddingValues: ColumnScope) {
    // The parameter named paddingValues holds a ColumnScope, not padding values.
    DescriptionSection()
}

/**
 * Information screen content.
 */
internal val infoScreenLambda: @Composable (ColumnScope) -> Unit =
    @Composable { paddingValues -> infoScreenContent(paddingValues) }
