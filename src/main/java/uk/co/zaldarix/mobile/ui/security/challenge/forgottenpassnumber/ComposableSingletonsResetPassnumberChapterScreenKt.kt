/*
 * Keeps three composable lambdas for the reset passnumber chapter screen: a tagged icon, a column
 * body that renders DescriptionSection, and a preview of the screen content with a no-op click
 * handler.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import co.uk.Nationwide.Mobile.R

object ComposableSingletonsResetPassnumberChapterScreenKt {

    @JvmField
    val icon = @Composable {
        Image(
            painter = painterResource(R.drawable.change_passnumber),
            contentDescription = null,
            modifier = Modifier.testTag("change passnumber icon")
        )
    }

    @JvmField
    val content: @Composable ColumnScope.() -> Unit = {
        DescriptionSection()
    }

    @JvmField
    val preview = @Composable {
        ResetPassnumberChapterScreenContent(onGetStartedClick = {})
    }
}
