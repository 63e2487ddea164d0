package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

object ComposableSingletonsPayChequeByPostScreenKt {
    val screenLambda: @Composable () -> Unit = {
        PayChequeByPostScreen()
    }

    val bodyLambda: @Composable ColumnScope.() -> Unit = {
        val text = "To pay in cheques without visiting a branch, you can <a href=\"https://www.examplebank.example/help/payments/cheques/#paying-in-cheques-by-post\">send them to us in the post</a>."
        bodyText(
            htmlToAnnotatedString(text, true),
            Modifier
                .padding(vertical = 12.dp)
                .testTag("payCheque_body"),
        )
    }
}
