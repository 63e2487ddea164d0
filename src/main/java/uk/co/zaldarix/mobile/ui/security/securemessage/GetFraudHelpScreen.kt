/*
 * Builds a Compose screen with three fraud-help actions: calling a fraud team, freezing a card and
 * reading scam advice. GetFraudHelpScreen gets a GetFraudHelpViewModel, reads its UI state and
 * passes three view model methods as click callbacks into GetFraudHelpScreenContent.
 * GetFraudHelpScreenContent holds no state: it lays out the rows, reports taps, and shows a
 * MessageDialog whenever the state carries a message model. InfoRow draws the shared icon, title
 * and subtitle rows.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun GetFraudHelpScreen() {
    val viewModel: GetFraudHelpViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is active, and reading value
    // here makes the screen recompose whenever the view model emits a new state.
    val state = viewModel.uiStateFlow.collectAsStateWithLifecycle().value
    GetFraudHelpScreenContent(
        messageModel = state.messageModel,
        onCallClick = viewModel::showCallDialog,
        onAdviceClick = viewModel::openHelpPage,
        onFreezeCardClick = viewModel::navigateToCards
    )
    trackScreen(AnalyticsCategory.SECURITY, "verificationmessages", "getfraudhelp")
}

/**
 * Takes plain callbacks and a nullable model instead of the view model, so any caller can drive it
 * with fixed values.
 */
@Composable
fun GetFraudHelpScreenContent(
    messageModel: MessageModel?,
    onCallClick: () -> Unit,
    onAdviceClick: () -> Unit,
    onFreezeCardClick: () -> Unit
) {
    Screen(
        title = "Get fraud help",
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            "What to do if you suspect fraud",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ColorTokens.instance.textText,
            style = AppTypography.titleLargeEmphasized
        )
        Spacer(modifier = Modifier.height(16.dp))

        HorizontalDivider()
        // clickable comes after padding, so the 16dp horizontal and 12dp vertical padding sit
        // outside the tappable area. SpaceBetween pushes the number to the right edge. The number
        // is display text only, and a tap just calls onCallClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .clickable { onCallClick() },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Call our fraud team",
                color = ColorTokens.instance.textText,
                style = AppTypography.bodyLargeEmphasized
            )
            Text(
                "0808 157 01 23",
                color = ColorTokens.instance.textInteraction,
                style = AppTypography.bodyMedium
            )
        }
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))

        // Each action group is enclosed by a pair of dividers and followed by a 16dp spacer. Keep
        // this pattern when adding rows so the spacing stays the same.
        HorizontalDivider()
        InfoRow(
            iconRes = R.drawable.ic_freeze,
            title = "Freeze your card",
            subtitle = "If you think you’ve temporarily lost your card",
            onClick = onFreezeCardClick,
            showChevron = true
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))

        HorizontalDivider()
        // showChevron is left at its false default, so only the freeze row gets the chevron. The
        // interaction colour on the subtitle overrides the weak default.
        InfoRow(
            iconRes = R.drawable.ic_info,
            title = "Read our advice on scams",
            subtitle = "Fraud awareness guide",
            subtitleColor = ColorTokens.instance.textInteraction,
            onClick = onAdviceClick
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))
    }

    // A null model shows nothing. Any non-null model opens the dialog on every composition until
    // the state clears it.
    messageModel?.let { MessageDialog(it) }
}

/**
 * The Column's weight(1f) takes all width left after the icon and the optional chevron. Long
 * titles then wrap inside the Column instead of pushing the chevron off the row. Only the vertical
 * padding sits outside the click area here.
 */
@Composable
private fun InfoRow(
    iconRes: Int,
    title: String,
    subtitle: String,
    subtitleColor: Color = ColorTokens.instance.textWeak,
    showChevron: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription marks the icon as decorative, so the title text carries the
        // meaning for accessibility services.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = ColorTokens.instance.brandBackground,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                color = ColorTokens.instance.textText,
                modifier = Modifier.fillMaxWidth(),
                style = AppTypography.bodyLargeEmphasized
            )

            Text(
                subtitle,
                color = subtitleColor,
                style = AppTypography.bodyMedium
            )
        }

        // The end padding of 16dp lines the chevron up with the 16dp margins used elsewhere on the
        // screen.
        if (showChevron) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = ColorTokens.instance.textInteraction,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .padding(start = 8.dp, end = 16.dp)
            )
        }
    }
}
