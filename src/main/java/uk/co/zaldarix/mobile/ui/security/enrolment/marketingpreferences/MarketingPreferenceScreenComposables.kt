/*
 * Builds a sample rendering of the marketing preference screen content from two fixed items, one
 * checked and one not, with loading off, no message and no-op callbacks. The composable is
 * private, so it can only be reached through the exposed lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.marketing.MarketingChannel
import app.marketing.MarketingPreferenceItem
import co.uk.Nationwide.Mobile.R

object MarketingPreferenceScreenComposables {

    /**
     * Wraps the private preview in a public composable lambda so code outside this object can
     * invoke it.
     */
    val lambda = @Composable { MarketingPreferenceScreenPreview() }

    @Composable
    private fun MarketingPreferenceScreenPreview() {
        // The list is built inside composition because stringResource only works there; the two
        // items cover both selected states.
        val previewItems = arrayListOf(
            MarketingPreferenceItem(
                drawable = R.drawable.ic_online,
                title = stringResource(R.string.marketing_preference_online),
                description = stringResource(R.string.marketing_preference_online_description),
                selected = true,
                channel = MarketingChannel.Online,
            ),
            MarketingPreferenceItem(
                drawable = R.drawable.ic_email,
                title = stringResource(R.string.marketing_preference_email),
                description = stringResource(R.string.marketing_preference_email_description),
                selected = false,
                channel = MarketingChannel.Email,
            )
        )
        MarketingPreferenceScreenContent(
            marketingPreferenceList = previewItems,
            isLoading = false,
            message = null,
            title = stringResource(R.string.marketing_preference_title),
            continueButtonText = stringResource(R.string.marketing_preference_continue_button),
            onChange = {},
            onContinue = {},
            navBarAction = {},
        )
    }
}
