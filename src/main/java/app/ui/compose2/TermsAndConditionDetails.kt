/*
 * Lays out a terms and conditions screen inside a parent Column: a scrolling area with the title,
 * description, a tappable row that opens the PDF, and the web-rendered terms, followed by a
 * primary button below it. It is an extension on ColumnScope so the scrolling area can use weight.
 * The weight gives that area only the height left after the button, so the button stays visible
 * while long terms scroll above it. Each of the two actions goes straight to a callback supplied
 * by the caller.
 */
package app.ui.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.CMSWebView
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import co.uk.Nationwide.Mobile.R

@Composable
fun ColumnScope.TermsAndConditionDetails(
    title: String,
    description: String,
    pdfButtonText: String,
    termsAndConditionContent: String,
    pdfButtonClick: () -> Unit,
    buttonClick: () -> Unit
) {

    // weight(1f) makes the scrolling area take only the height left after the button is measured.
    // Without it, a tall, scrollable column could push the button off screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            text = title,
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized
        )

        bodyText(
            text = description,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
        )
        HorizontalDivider()

        // The padding modifiers come before clickable, so the 12 dp vertical and 16 dp horizontal
        // padding sits outside the tap area. Role.Button makes accessibility services announce the
        // row as a button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp)
                .clickable(role = Role.Button, onClick = { pdfButtonClick() }),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = pdfButtonText,
                color = ColorTokens.textText,
                style = AppTypography.bodyLarge
            )
            // The chevron has a null contentDescription, so it is decorative and the row's text
            // serves as the label.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = ColorTokens.textInteraction
            )
        }
        HorizontalDivider()

        // The terms content string is passed straight to CMSWebView. The test tag lets UI tests
        // find this view.
        CMSWebView(
            termsAndConditionContent,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp)
                .testTag("android view test tag")
        )
    }
    // The button is a sibling of the scrolling Column, not a child, so it never scrolls. Its label
    // comes from a string resource, not from a parameter.
    primaryButton(
        text = stringResource(R.string.terms_and_conditions_screen_button_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        onClick = buttonClick
    )
}
