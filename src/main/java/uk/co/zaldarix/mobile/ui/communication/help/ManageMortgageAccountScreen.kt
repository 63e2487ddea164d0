/*
 * Shows a help page on managing a mortgage in the app, ending with a button that takes the user to
 * their accounts. ManageMortgageAccountScreen gets the ViewModel from Hilt and passes only its
 * click handler down. ManageMortgageAccountScreenContent, which records the view and lays out the
 * page, therefore depends only on a plain lambda.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.Screen
import app.ui.compose.sectionHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ManageMortgageAccountScreen() {
    // hiltViewModel keeps one instance across recompositions, so the method reference below stays
    // bound to that instance.
    val model = hiltViewModel<ManageMortgageAccountViewModel>()

    ManageMortgageAccountScreenContent(
        onViewAccountsClick = model::onViewYourAccountsClick
    )
}

@Composable
fun ManageMortgageAccountScreenContent(
    onViewAccountsClick: () -> Unit
) {
    // Reports the view under the communication category and help section, with a key specific to
    // this page.
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "closemortgagehow"
    )

    Screen(
        title = "How do I manage my mortgage account?",
        showBackButton = true
    ) {
        // weight(1f) gives this text column the space left in Screen's layout, so the button
        // column after it sits at the end instead of right under the text.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            bodyText(
                text = htmlToAnnotatedString("You can make changes to your mortgage through our Mortgage Manager."),
                modifier = Modifier.testTag("manageMortgage_intro")
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The trailing br adds a break between the heading and the steps.
            sectionHeaderText(
                text = htmlToAnnotatedString("How to access Mortgage Manager in the app<br>"),
                modifier = Modifier.testTag("manageMortgage_header")
            )

            // trimIndent strips the raw string's shared indentation; the br tags split the three
            // steps and the b tag bolds the menu name.
            bodyText(
                text = htmlToAnnotatedString(
                    """
                    1. Go to your accounts.<br>
                    2. Select your mortgage account.<br>
                    3. Select <b>Mortgage Manager</b>.
                    """.trimIndent()
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("manageMortgage_steps")
            )

            Spacer(modifier = Modifier.height(24.dp))

            bodyText(
                text = htmlToAnnotatedString("For full information on what you can do in Mortgage Manager please read the Mortgage Manager help page on our website."),
                modifier = Modifier.testTag("manageMortgage_footer")
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The full-width button sits inside the column's 16dp side padding, and the test tags
            // on this page give UI tests stable handles.
            primaryButton(
                text = "View your accounts",
                onClick = { onViewAccountsClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .testTag("manageMortgage_cta")
            )
        }
    }
}
