/*
 * Shows a help screen of support phone numbers for reporting a lost or stolen card, with a
 * two-segment toggle that picks the UK or abroad number for each entry. LostStolenSupportScreen
 * gets a Hilt view model, reads its uiState and hands the phone list and the view model's
 * callNumber to a stateless content composable. That composable keeps the selected segment index
 * in remembered local state. SegmentedToggle reports taps through onSelect, and each PhoneRow gets
 * the number that matches the index and passes it to onPhoneClick when tapped.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.ForEachWithDivider
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.theme.AppTypography
import app.theme.ColorTokens

// ─── Segmented toggle ────────────────────────────────────────────────────────

@Composable
private fun SegmentedToggle(
    segmentLabels: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // The toggle holds no state of its own: the selected segment comes from the caller's index, so
    // an index outside the label range leaves no segment selected.
    SingleChoiceSegmentedButtonRow(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
    ) {
        // itemShape gets each button's position and the total count, so with two labels index 0
        // gets the leading-edge shape and index 1 the trailing one.
        segmentLabels.forEachIndexed { segIndex, label ->
            SegmentedButton(
                selected = segIndex == selectedIndex,
                onClick = { onSelect(segIndex) },
                shape = SegmentedButtonDefaults.itemShape(index = segIndex, count = segmentLabels.size),
                modifier = Modifier.semantics { role = Role.Button },
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = ColorTokens.brandBackground,
                    activeContentColor = ColorTokens.textReverse,
                    inactiveContainerColor = ColorTokens.neutralBackground,
                    inactiveBorderColor = ColorTokens.brandBackground,
                ),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(vertical = 4.dp),
                )
            }
        }
    }
}

@Composable
fun LostStolenSupportScreen() {
    val viewModel = hiltViewModel<LostStolenSupportViewModel>()
    // Reading the collected state here makes the screen recompose whenever the view model emits a
    // new uiState.
    val uiState = viewModel.uiState.collectAsState().value
    LostStolenSupportScreenContent(
        phoneNumbers = uiState.phoneNumbers,
        onPhoneClick = viewModel::callNumber,
    )
}

@Composable
internal fun LostStolenSupportScreenContent(
    phoneNumbers: List<LostStolenSupportViewModel.PhoneNumber>,
    onPhoneClick: (String) -> Unit,
) {
    // Index 0 means the UK segment, so the screen opens showing UK numbers.
    var selectedIndex by remember { mutableIntStateOf(0) }
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "otherwaystoreportyourcardlostandstolen",
    )

    Screen(title = "Other ways to report your card", scrollable = true) {
        // The body text is written as HTML with <br> breaks and converted to an annotated string
        // before it is shown.
        bodyText(
            text = """You can also report your card as lost or stolen over the phone.<br><br>
Please have your account details ready when you call.<br><br>
We're available 24 hours a day, 7 days a week.<br>""".htmlToAnnotatedString(),
            modifier = Modifier.padding(bottom = 16.dp).testTag("LostStolenSupport_Body"),
        )

        // The label order must match the index check below: the first label maps to ukNumber and
        // the second to abroadNumber.
        SegmentedToggle(
            segmentLabels = listOf("I'm in the UK", "I'm abroad"),
            selectedIndex = selectedIndex,
            onSelect = { segIndex -> selectedIndex = segIndex },
        )

        HorizontalDivider()

        phoneNumbers.ForEachWithDivider(
            content = { phone ->
                val number = if (selectedIndex == 0) phone.ukNumber else phone.abroadNumber
                PhoneRow(title = phone.title, number = number, onPhoneClick = onPhoneClick)
            },
        )

        HorizontalDivider()
    }
}

// ─── Phone row ──

@Composable
internal fun PhoneRow(
    title: String,
    number: String,
    onPhoneClick: (String) -> Unit,
) {
    // clickable comes before padding, so the padded area around the texts is also tappable, and
    // the tap passes the number currently shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { onPhoneClick(number) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the number doesn't need, which pushes the
        // number to the row's end.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            color = ColorTokens.textText,
            style = AppTypography.bodyLarge,
        )
        Text(
            text = number,
            color = ColorTokens.textInteraction,
            textAlign = TextAlign.End,
            style = AppTypography.bodyMedium,
        )
    }
}
