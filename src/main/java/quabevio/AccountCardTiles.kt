/*
 * Draws account card tiles in Compose in three forms. The first is a detailed tile whose balance
 * shrinks itself to fit, with a "More info" hint. The second is a slim row whose balance moves
 * below the account details at large font scales. The third is a standard card with a large
 * balance heading and an optional "New" badge. The slim and standard forms take their display text
 * and spoken labels from AccountBalance values. When balanceHidden is set they show a masked
 * amount, and a private helper makes screen readers say "balance hidden" instead of reading bullet
 * characters. Only the detailed tile keeps local state.
 */
package quabevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Badge
import app.ui.compose.screenHeaderText

import compose.AccountBalance

// region "Composable - Account Tiles"

// Detailed tile: name, auto-sized balance, optional subtitle and footer, with a "More info" hint
@Composable
fun DetailedAccountCardTile(
    modifier: Modifier = Modifier,
    accountName: String,
    balance: String,
    subtitle: String? = null,
    footer: String? = null,
) {
    // The padding wraps both the name/info row and the footer, so the footer lines up with the
    // account name.
    Column(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With weight(1f) this column gets whatever width the info column leaves, so a long
            // name ellipsizes instead of pushing the hint out of view.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    accountName,
                    color = ColorTokens.textText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.titleLarge
                )

                val maxFontSize = AppTypography.headlineSmallEmphasized.fontSize
                // The state is keyed on balance, so a new balance string starts again at full size
                // instead of keeping a size shrunk for an earlier value.
                var fontSize by remember(balance) { mutableStateOf(maxFontSize) }
                // Together with onTextLayout, this forms a shrink-to-fit loop. Each layout that
                // still overflows changes fontSize, which causes another composition and layout,
                // until the text fits or reaches the floor.
                BasicText(
                    text = balance,
                    style = AppTypography.headlineSmallEmphasized.copy(color = ColorTokens.textText, fontSize = fontSize),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { layout ->
                        if (layout.hasVisualOverflow && fontSize.value > 12f) {
                            // Each step removes 1sp, and 12sp is the floor. For example, 12.5sp
                            // goes to 12sp, not 11.5sp. At 12sp the guard stops the loop, and any
                            // text that still overflows is ellipsized.
                            fontSize = (fontSize.value - 1f).coerceAtLeast(12f).sp
                        }
                    },
                )

                // The subtitle is composed only when it is non-null, so no empty line is left
                // behind.
                subtitle?.let {
                    Text(
                        it,
                        color = ColorTokens.textText,
                        style = AppTypography.labelLarge
                    )
                }
            }

            Column (
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a null content description, so accessibility services announce only
                // the "More info" text next to it.
                Icon(
                    painter = painterResource(R.drawable.ic_info_circle),
                    contentDescription = null,
                    tint = ColorTokens.textText
                )

                Text(
                    text = "More info",
                    color = ColorTokens.textText,
                    style = AppTypography.labelSmall
                )
            }
        }

        // The footer sits outside the Row, so it spans the full tile width below both columns,
        // 12dp under them.
        footer?.let {
            Text(
                it,
                modifier = Modifier.padding(top = 12.dp),
                color = ColorTokens.textText,
                style = AppTypography.bodyMedium
            )
        }
    }
}

@Composable
fun SlimAccountCardDetail(
    accountDescription: String,
    accountCurrencyAndBalance: AccountBalance,
    accountSortCodeAndNumber: AccountBalance,
    badge: String?,
    balanceHidden: Boolean = false
) {
    val configuration = LocalConfiguration.current
    // A font scale of exactly 1.3 still counts as normal. A scale of 1.5 moves the balance into
    // the details column.
    val fontScale = configuration.fontScale
    // With a large font scale the balance moves under the account details
    val isLargeFont = fontScale > 1.3f

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In a Row, children without a weight are measured first. The balance Text gets its
        // natural width, and this column, as the only weighted child, takes all the remaining
        // width whatever the 0.8 value.
        Column(
            modifier = Modifier
                .weight(0.8f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When there is a badge, an 8dp gap follows it. When there is none, the description
            // starts at the top.
            badge?.let {
                Badge(it)
                Spacer(Modifier.height(8.dp))
            }

            Text(
                text = accountDescription,
                maxLines = 2,
                style = AppTypography.titleMediumEmphasized
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = accountSortCodeAndNumber.displayText(),
                modifier = Modifier.semantics {
                    // The semantic description replaces the visible sort code and number, so
                    // screen readers hear accessibilityLabel() instead of the display text.
                    contentDescription = accountSortCodeAndNumber.accessibilityLabel()
                },
                style = AppTypography.labelMediumEmphasized
            )

            if (isLargeFont) {
                Spacer(Modifier.height(8.dp))
                // The masked string has a fixed pound sign, whatever currency
                // accountCurrencyAndBalance carries.
                val largeFontBalanceText =
                    if (balanceHidden) "£••••••"
                    else accountCurrencyAndBalance.displayText()
                Text(
                    text = largeFontBalanceText,
                    modifier = Modifier.semantics {
                        // This gives the same spoken text as the normal-font branch: "balance
                        // hidden" when masked, otherwise the balance's accessibility label.
                        contentDescription = fontScaledBalanceAccessibilityLabel(
                            balanceHidden = balanceHidden,
                            accountCurrencyAndBalance = accountCurrencyAndBalance
                        )
                    },
                    color = ColorTokens.textText,
                    style = AppTypography.titleSmallEmphasized
                )
            }
        }

        // This is the exact opposite of the condition above, so only one balance Text is ever
        // composed. At normal scales the balance sits at the right end of the Row.
        if (!isLargeFont) {
            val normalFontBalanceText =
                if (balanceHidden) "£••••••"
                else accountCurrencyAndBalance.displayText()
            Text(
                text = normalFontBalanceText,
                modifier = Modifier
                    .padding(16.dp)
                    .semantics {
                        contentDescription = balanceAccessibilityLabel(
                            balanceHidden = balanceHidden,
                            accountCurrencyAndBalance = accountCurrencyAndBalance
                        )
                    },
                color = ColorTokens.textText,
                style = AppTypography.titleSmallEmphasized
            )
        }
    }
}

@Composable
fun StandardAccountCardDetail(
    accountDescription: String,
    accountCurrencyAndBalance: AccountBalance,
    accountSortCodeAndNumber: AccountBalance,
    isNew: Boolean,
    badge: String?,
    balanceHidden: Boolean
) {
    // Top alignment keeps the optional "New" badge level with the first line of details instead of
    // centred on the whole card.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(0.8f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            badge?.let {
                Badge(it)
                Spacer(Modifier.height(8.dp))
            }

            Text(
                text = accountDescription,
                maxLines = 2,
                style = AppTypography.titleLargeEmphasized
            )

            Spacer(Modifier.height(8.dp))

            // The balance appears as a screen heading between the description and the sort code.
            // Its spoken text comes from the semantics below, not from the masked string.
            screenHeaderText(
                if (balanceHidden) "£••••••" else accountCurrencyAndBalance.displayText(),
                modifier = Modifier.semantics {
                    contentDescription = balanceAccessibilityLabel(
                        balanceHidden = balanceHidden,
                        accountCurrencyAndBalance = accountCurrencyAndBalance
                    )
                },
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = accountSortCodeAndNumber.displayText(),
                modifier = Modifier.semantics {
                    contentDescription = accountSortCodeAndNumber.accessibilityLabel()
                },
                style = AppTypography.bodyMedium
            )
        }

        if (isNew) {
            // The "New" badge is a second, fixed badge on the right. It is independent of the
            // optional badge shown above the description.
            Badge("New", Modifier.padding(16.dp), ColorTokens.textText, AppTypography.labelLargeEmphasized, ColorTokens.neutralBackground)
        }
    }
}

/**
 * This returns "balance hidden" when the balance is masked, otherwise the label the AccountBalance
 * supplies. For any input its output matches balanceAccessibilityLabel.
 */
private fun fontScaledBalanceAccessibilityLabel(
    balanceHidden: Boolean,
    accountCurrencyAndBalance: AccountBalance
): String {
    return if (balanceHidden) {
        "balance hidden"
    } else {
        accountCurrencyAndBalance.accessibilityLabel()
    }
}

/**
 * This is used by the normal-font slim balance and by the standard card's heading. Both map a
 * hidden balance to the same spoken phrase.
 */
private fun balanceAccessibilityLabel(
    balanceHidden: Boolean,
    accountCurrencyAndBalance: AccountBalance
): String {
    return if (balanceHidden) {
        "balance hidden"
    } else {
        accountCurrencyAndBalance.accessibilityLabel()
    }
}
// endregion
