/*
 * Shows a full-width card with rounded corners and passes the four account values, in order, to
 * slimAccountCardDetail as its content. The highlighted flag picks the background colour. The card
 * acts as a button only when onClick is non-null.
 */
package payments

import quabevio.SlimAccountCardDetail as slimAccountCardDetail
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import compose.AccountBalance

@Composable
fun PaymentAccountCard(
    accountDescription: String,
    accountCurrencyAndBalance: AccountBalance,
    accountSortCodeAndNumber: AccountBalance,
    accountSubtitle: String?,
    highlighted: Boolean,
    onClick: (() -> Unit)?,
) {
    // With a null onClick, clickModifier stays null, so the card gets no click handling and no
    // button role.
    val clickModifier = onClick?.let {
        Modifier.clickable(
            role = Role.Button,
        ) {
            it()
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickModifier ?: Modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (highlighted) {
                ColorTokens.instance.neutralBackgroundInactive
            } else {
                ColorTokens.instance.palettePlaqueBlue10
            },
        ),
    ) {
        slimAccountCardDetail(
            accountDescription,
            accountCurrencyAndBalance,
            accountSortCodeAndNumber,
            accountSubtitle,
        )
    }
}
