/*
 * Builds one row of a paperless statement settings list for a single account. PaperlessSettingsRow
 * first shows the account name and number through AccountInfo. If the account is eligible, it then
 * shows an Online / By Post radio pair. If it is ineligible, it shows an info icon with a message
 * chosen from the action flag. The row ends with a divider. A tap on a radio row sends a Boolean
 * up through PaperlessSelectionOptions, which is then paired with the account index for the
 * caller's callback. Nothing is remembered here; the selection comes only from parameters, so the
 * caller must update its model before the radios change.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import account.paperless.PaperlessEligibility
import account.paperless.PaperlessOptionModel as PaperlessOption
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens
import app.util3.cardEndingLabel
import app.util3.creditCardDescription
import app.util3.describeAccount
import app.util3.formatSplitValue

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.bag.customer.enums.PaperlessPreferenceActionFlag

@Composable
fun RadioButtonWithText(
        text: String, selected: Boolean, onSelect: () -> Unit) {
    // The position within the two-option group comes from an exact text match. "Online" is 1, and
    // any other text, including "By Post", is 2.
    val callBack: String =
            if (text == "Online") {
                "1"
            } else {
                "2"
            }
    val checkedField = if (selected) "Selected" else "Not selected"
    val callBackField = "$text. ($callBack of 2)"
    // For example, an unselected "By Post" row gives "Not selected : By Post. (2 of 2)". This one
    // string is what a screen reader announces for the whole row.
    val contentDescription = "$checkedField : $callBackField"

    // The click handler and the Role.RadioButton are on the Row rather than the RadioButton. This
    // means a tap on either the label or the circle selects the option.
    Row(
            modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .clickable(
                            role = Role.RadioButton,
                            onClick = onSelect
                    )
                    .semantics(mergeDescendants = false) {
                        this.contentDescription = contentDescription
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // With onClick = null the RadioButton only draws its state. Without that, it would take
        // its own taps and announce itself separately from the row.
        RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                        selectedColor = ColorTokens.feedbackFeedback
                )
        )

        // The label is hidden from accessibility because the row's contentDescription already
        // contains the text. Otherwise the text would be read twice.
        Text(
                text = text,
                modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .semantics(mergeDescendants = false) { hideFromAccessibility() },
                color = ColorTokens.textWeak,
                style = AppTypography.bodyLarge
        )
    }

}

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun AccountInfo(
        accountDesc: String?,
        uiDisplayableAccountNo: String?,
        accountGroupType: String?
) {
    FlowRow(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
        // A null description or account number simply leaves that Text out, and the FlowRow wraps
        // whatever remains.
        accountDesc?.let {
            Text(
                    modifier = Modifier
                            .padding(end = 8.dp),
                    text = it,
                    style = AppTypography.bodyLargeEmphasized,
                    color = ColorTokens.textText
            )
        }
        uiDisplayableAccountNo?.let {
            // The displayed text depends on an exact "CreditCard" match. Credit cards use
            // cardEndingLabel, and every other type, including a null type, uses formatSplitValue
            // with a bullet and brackets.
            val uiDisplaybaleAccountNo =
                    if (accountGroupType == "CreditCard") it.toString().cardEndingLabel() else it.formatSplitValue(
                            withBullet = true, addBrackets = true
                    )

            // Accessibility text handling
            val context = LocalContext.current
            val modifier = Modifier.padding(end = 8.dp)
            // The spoken description uses the same "CreditCard" test as the displayed text. This
            // keeps what is announced consistent with the kind of formatting shown.
            val contentDescription =
                    if (accountGroupType != "CreditCard") it.describeAccount(
                            context
                    ) else it.creditCardDescription(context)
            Text(
                    text = uiDisplaybaleAccountNo,
                    modifier = modifier.semantics(mergeDescendants = false) {
                        this.contentDescription = contentDescription
                    },
                    style = AppTypography.bodyLarge,
                    color = ColorTokens.textText
            )
        }
    }
}

@Composable
fun IconWithTextLabels(flag: Int) {

    // A flag that matches none of the three values gives null. In that case the icon still
    // appears, but no message is shown next to it.
    val textLabel: String? = when (flag) {
        PaperlessPreferenceActionFlag.OnlineOnly.intValue -> "This is an online only account"
        PaperlessPreferenceActionFlag.PaperOnly.intValue -> "These statements cannot be sent online yet"
        PaperlessPreferenceActionFlag.NoStatement.intValue -> "This account does not send statements"
        else -> null
    }
    Row(
            modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no contentDescription, so screen readers skip it and read only the message
        // text.
        Icon(
                painter = painterResource(id = R.drawable.ic_information_info),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
        )
        textLabel?.let {
            Text(
                    text = it,
                    color = ColorTokens.textWeak,
                    style = AppTypography.bodyLarge
            )
        }
    }
}

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun PaperlessSelectionOptions(selected: Boolean, onSelectionChange: (Boolean) -> Unit) {
    FlowRow(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp)
    ) {
        // Both buttons are driven from one Boolean, so exactly one of them is ever shown as
        // selected. When selected is true, Online is chosen and By Post is not.
        RadioButtonWithText(text = "Online",
                selected = selected,
                onSelect = { onSelectionChange(true) })

        RadioButtonWithText(
                text = "By Post",
                selected = !selected,
                onSelect = { onSelectionChange(false) })
    }
}


@Composable
fun PaperlessSettingsRow(
        item: PaperlessOption,
        selected: Boolean,
        onSelectionChange: (accountIndex: Int, enablePaperless: Boolean) -> Unit
) {
    Column(
            modifier = Modifier.
            fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        AccountInfo(item.accountDesc, item.uiDisplayableAccountNo, item.accountGroupType)
        // Handle different eligibility states
        when (item.eligibilityStatus) {
            // Only ELIGIBLE accounts offer a choice. The INELIGIBLE branch shows text only, with
            // nothing the user can tap.
            PaperlessEligibility.ELIGIBLE -> {// Display selection options for eligible accounts
                // The item's isPaperStatementEnabled value is what marks Online as chosen. The
                // inner lambda adds item.accountIndex, so the caller can tell which account's row
                // changed.
                PaperlessSelectionOptions(
                        selected = item.isPaperStatementEnabled,
                        onSelectionChange = { newValue ->
                            onSelectionChange(item.accountIndex, newValue)
                        }
                )
            }

            PaperlessEligibility.INELIGIBLE -> {
                // Display ineligibility message with info icon
                IconWithTextLabels(item.paperlessPreferenceActionFlag)
            }
        }
        // The selected parameter affects only this divider. When selected is true, the divider is
        // indented by 16dp; otherwise it runs full width from the start edge.
        HorizontalDivider(
                modifier = Modifier.padding(
                        start = if (selected) {
                            16.dp
                        } else {
                            0.dp
                        }
                )
        )


    }
}
