/*
 * Keeps two composable lambdas as object-level values, so each is built once and reused instead of
 * being rebuilt at every call site. The first fills a column with an information layout for the
 * biometrics error: an icon, a title and centred body text, each drawn from string and drawable
 * resources. The second draws ScreenContent in one fixed state for previews.
 */
package uk.co.zaldarix.mobile.ui.customer.biometrics

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.ui.compose.bodyText

import app.ui.screens.InformationScreen

object ComposableSingletonsBiometricSettingsScreenKt {

    // Information screen shown for the biometrics error
    val errorScreenContent: @Composable ColumnScope.() -> Unit = {
        InformationScreen(
            Modifier.padding(16.dp),
            {
                // The icon has no content description and is fixed at 60 dp, and its test tag lets
                // UI tests find it.
                Image(
                    painterResource(R.drawable.ic_information_info),
                    null,
                    Modifier
                        .testTag("error screen icon test tag")
                        .size(60.dp),
                )
            },
            stringResource(R.string.biometrics_error_m374_title),
        ) {
            // The trailing lambda supplies the description as centred body text, tagged so tests
            // can check it apart from the icon.
            bodyText(
                stringResource(R.string.biometrics_error_m374_description),
                Modifier.testTag("information screen body test tag"),
                TextAlign.Center,
            )
        }
    }

    // Screen content with both flags off and no-op callbacks
    val previewContent: @Composable () -> Unit = {
        ScreenContent(false, false, {}, {}, {})
    }
}
