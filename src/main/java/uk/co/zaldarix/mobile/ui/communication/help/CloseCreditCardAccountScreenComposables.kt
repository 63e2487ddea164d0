/*
 * Only a preview, showing the close-credit-card content with an empty callback.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

@Composable
fun closeCreditCardAccountPreview() {
    CloseCreditCardAccountScreenContent({ })
}
