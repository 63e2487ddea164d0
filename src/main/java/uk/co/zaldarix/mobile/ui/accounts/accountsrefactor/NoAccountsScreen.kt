/*
 * Renders a fixed empty-state view for when there are no accounts: an illustration, a heading with
 * a short explanation, a small accent divider, then two headed sections about new and missing
 * accounts. It takes no parameters and reads no state, and every string and gap size is a literal.
 * Colours and text styles come from the shared theme tokens. Everything stacks top to bottom in
 * one Column, with Spacers supplying all of the vertical gaps.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun NoAccountsScreen() {
    // The column fills the width with 16dp side padding and left-aligns its children. The test tag
    // lets UI tests find the whole empty state as a single node.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .testTag("no_accounts_message_test_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // "No accounts" picture
        Spacer(
            modifier = Modifier.height(48.dp)
        )

        // Only the image overrides the column's Start alignment, so it is centred while all the
        // text stays left-aligned.
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.pic_no_accounts_available),
            contentDescription = "No accounts available image",
        )

        // Heading
        Text(
            text = "Your accounts will display here",
            color = ColorTokens.textText,
            style = AppTypography.titleLargeEmphasized
        )

        // An 8dp gap separates each heading from its own paragraph, while larger gaps separate
        // sections, so the spacing itself groups related text.
        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // First paragraph
        Text(
            text = "It looks like you don't have any active accounts with us at the moment.",
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium
        )

        // Equal 16dp gaps above and below frame the short divider.
        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // Divider
        HorizontalDivider(
            modifier = Modifier.height(2.dp).width(48.dp),
            color = ColorTokens.brandAccent
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // Body content

        Text(
            text = "New account?",
            color = ColorTokens.textText,
            style = AppTypography.bodyLargeEmphasized
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // The three-working-day timeline is written into this literal, so changing it means
        // editing this string.
        Text(
            text = "Great news, your new account is on its way and will appear here within 3 working days.",
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium
        )

        // At 32dp, this is the largest gap, marking the break between the new-account and
        // missing-account sections.
        Spacer(
            modifier = Modifier.height(32.dp)
        )

        Text(
            text = "Something missing?",
            color = ColorTokens.textText,
            style = AppTypography.bodyLargeEmphasized
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        Text(
            text = "You can report missing accounts by logging into the Internet Bank at examplebank.example",
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium
        )

        // The trailing 24dp keeps whatever follows this composable clear of the last paragraph.
        Spacer(
            modifier = Modifier.height(24.dp)
        )
    }
}
