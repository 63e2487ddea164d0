/*
 * Renders two pieces of account text, a balance and a sort code with account number, each in a
 * Text whose screen-reader description is built by TextFormatter rather than read from the shown
 * text. Both read the Context during composition and then use it inside the semantics block.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.formatCurrency
import app.util3.TextFormatter
import co.uk.Nationwide.Mobile.R

@Composable
fun Balance(
    balance: Double?,
    modifier: Modifier = Modifier,
    withSymbol: Boolean = false,
    withDecimals: Boolean = false,
    isAbbreviated: Boolean = false,
    style: TextStyle = AppTypography.bodyMedium,
    color: Color = ColorTokens.textText,
) {
    // The Context is captured here because LocalContext.current can only be read in composable
    // code, and the semantics lambda below is not composable.
    val context: Context = LocalContext.current
    // The three flags pass straight to formatCurrency; a null balance shows the not-available
    // string resource instead.
    val balanceString: String =
        balance?.formatCurrency(withSymbol, withDecimals, isAbbreviated) ?: stringResource(R.string.account_list_account_balance_not_available)

    Text(
        text = balanceString,
        modifier =
            modifier.semantics {
                // The description comes from the raw balance, including null, and not from
                // balanceString, so what is spoken can differ from what is shown.
                contentDescription =
                    TextFormatter.balanceDescription(balance, context)
            },
        color = color,
        style = style,
    )
}

@Composable
fun SortCodeAccountNumber(
    sortCodeAccountNumber: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.bodyMedium,
    color: Color = ColorTokens.textText,
) {
    // Captured outside semantics for the same reason as in Balance.
    val context: Context = LocalContext.current
    Text(
        text = sortCodeAccountNumber,
        modifier =
            modifier.semantics {
                // The string is shown as given, with no formatting, while the spoken description
                // is derived from that same string.
                contentDescription =
                    TextFormatter.describeAccount(sortCodeAccountNumber, context)
            },
        color = color,
        style = style,
    )
}
