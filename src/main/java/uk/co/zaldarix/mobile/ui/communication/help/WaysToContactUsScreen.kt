/*
 * Shows the help screen listing ways to get in touch. A ViewModel-backed entry composable passes
 * its click handler down to a stateless content composable. The content draws an intro section, a
 * tappable row framed by dividers, and a phone paragraph. Tapping the row calls back into the
 * ViewModel, which opens a web page. The paragraph builds an HTML link from a resolver value and
 * turns it into annotated text.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText
import app.ui.compose.Screen

import app.util2.AnalyticsCategory
import app.util2.LocalStringResolver
import app.util2.trackScreen

@Composable
fun WaysToContactUsScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition and configuration changes.
    val viewModel: WaysToContactUsViewModel = viewModel()
    // A bound method reference keeps the content composable free of the ViewModel, so any callback
    // can be supplied.
    WaysToContactUsScreenContent(viewModel::onAppDemoClick)
}

@Composable
fun WaysToContactUsScreenContent(onAppDemoClick: () -> Unit) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "waystocontactus")
    Screen("Ways to contact us") {
        // The resolver is read once here and reused for both the href and the visible text, so
        // both always show the same value.
        val resolver = LocalStringResolver.current
        sectionHeaderText("Before you continue", Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
        bodyText("You're using our new app. You can find out what's changed and get helpful hints on our website.", Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(16.dp))

        HorizontalDivider()
        // clickable comes before padding, so the padded area is part of the touch target, and
        // fillMaxWidth makes the whole row tappable.
        Text(
                text = "Find out about our new app",
                color = ColorTokens.textInteraction,
                style = AppTypography.bodyLarge,
                modifier = Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Button, onClick = { onAppDemoClick() })
                        .padding(horizontal = 16.dp, vertical = 12.dp)
        )
        HorizontalDivider()

        Spacer(Modifier.height(16.dp))

        sectionHeaderText("Need to speak to someone?", Modifier.padding(horizontal = 16.dp, vertical = 12.dp))

        // The phone number is resolved from the string resolver and rendered as a tel: link
        bodyText(
                "If you can't find the answer to your query in our help articles you can call us on <a href=\"tel:${resolver["BACT0280"]}\">${resolver["BACT0280"]}</a>.".htmlToAnnotatedString(),
                Modifier.padding(horizontal = 16.dp)
        )
    }
}
