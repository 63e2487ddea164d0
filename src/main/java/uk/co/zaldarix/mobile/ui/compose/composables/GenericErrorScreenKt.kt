/*
 * Draws a full-screen error view as a column with an alert image, a title, a subtitle and a
 * button, centred both vertically and horizontally. The caller supplies all three strings and the
 * button action. The image and its accessibility label come from app resources. Colours and text
 * styles come from MaterialTheme, so the screen follows the enclosing theme.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

@Composable
fun GenericErrorScreen(
    errorTitle: String,
    errorSubtitle: String,
    buttonText: String,
    buttonAction: () -> Unit,
) {
    // This one 8 dp value is used for all three spacers, so the four items are evenly spaced.
    val padding: Dp = 8.dp
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.alert_icon),
            contentDescription = stringResource(id = R.string.alert_icon_content_description),
            modifier = Modifier.testTag("alert_icon_test_tag"),
        )
        Spacer(Modifier.height(padding))
        Text(
            text = errorTitle,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(padding))
        Text(
            text = errorSubtitle,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(padding))
        // The button is filled with primary, the same colour as the title and subtitle text. Its
        // label uses inverseOnSurface, and each click calls buttonAction with no arguments.
        Button(
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
            onClick = { buttonAction() },
            content = {
                Text(
                    text = buttonText,
                    color = MaterialTheme.colorScheme.inverseOnSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
        )
    }
}
