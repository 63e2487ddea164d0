/*
 * Keeps one shared composable lambda that draws the cancel button label for the
 * confirm-your-address screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.asFunction
import co.uk.Nationwide.Mobile.R

object ComposableSingletonsConfirmYourAddressScreenKt {

    /**
     * Reads R.string.overdraft_cancel, not the R.string.cancel used by the other cancel labels.
     * Its colour and style match theirs, and the RowScope receiver is unused.
     */
    val cancelButtonText: Function3<RowScope, Composer, Int, kotlin.Unit> = composableLambdaInstance(
        -1081672436,
        false,
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.overdraft_cancel),
                color = ColorTokens.getTextInteraction(),
                style = AppTypography.titleSmall
            )
        }).asFunction()
}
