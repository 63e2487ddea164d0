/*
 * Shows a fixed page telling the user they cannot set marketing preferences and stating the age
 * and account conditions required. It places an information layout with an icon, title and body
 * inside a titled screen that has no back button.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.screens.InformationScreen
import app.theme.ColorTokens

@Composable
fun MarketingPreferencesIneligibleScreen() {
    Screen(
        title = "Marketing preferences",
        showBackButton = false
    ) {
        // The icon's content description is null, so screen readers skip it and rely on the title
        // and body text; the test tag lets UI tests find it.
        InformationScreen(
            imageContent = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_information_info),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("info screen icon test tag")
                        .size(60.dp),
                    tint = ColorTokens.brandBackground
                )
            },
            title = "You are unable to provide Marketing preferences",
            body = "You must be over 16 with a current account, savings account or mortgage to set your marketing preferences"
        )
    }
}
