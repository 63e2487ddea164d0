/*
 * Shows a screen with two routes out: a full-width row that calls `useYourCustomerNumberClick`,
 * and a text button that calls `doNotKnowCustomerNumberClick`. The title and description come from
 * the caller, the row's labels come from string resources, and the button label is a literal. The
 * function holds no state; every action goes to the callbacks.
 */
package accountlookup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.compose.bodyText
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun UseYourCustomerNumberScreenContent(
    title: String,
    description: String,
    useYourCustomerNumberClick: () -> Unit,
    doNotKnowCustomerNumberClick: () -> Unit,
) {

    Column {

        Text(
            text = title,
            style = AppTypography.headlineMediumEmphasized,
            color = ColorTokens.textText,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        )
        bodyText(
            text = description,
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
        )

        HorizontalDivider()

        // Padding is applied before `clickable`, so the 16dp start inset lies outside the touch
        // area. Role.Button makes accessibility services announce the whole row as one button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
                .clickable(
                    role = Role.Button,
                    onClick = { useYourCustomerNumberClick() },
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives this text column all the width left over after the icon, so long
            // labels wrap instead of pushing the chevron off-screen. The end padding keeps a gap
            // before the icon.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp)
                    .padding(end = 16.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.use_your_customer_number_list_item1_title),
                    style = AppTypography.bodyLargeEmphasized,
                    color = ColorTokens.textText,
                )
                Text(
                    text = stringResource(id = R.string.use_your_customer_number_list_item1_description),
                    style = AppTypography.bodyMedium,
                    color = ColorTokens.textWeak,
                )
            }
            // The null description marks the chevron as decorative, because the row's texts
            // already describe the action. Color.Unspecified keeps the drawable's own colours
            // instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = Color.Unspecified,
            )
        }

        // This divider is inset 16dp to line up with the row above it, while the dividers before
        // and after span the full width.
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp))

        TextButton(
            onClick = doNotKnowCustomerNumberClick,
            modifier = Modifier.padding(start = 8.dp),
            content = { Text("I don't know my customer ID") },
        )

        HorizontalDivider()
    }
}
