/*
 * Two SuccessScreen overloads both delegate to InformationScreen with the same success image
 * lambda and pass buttonText and onButtonClick through as the primary action. They differ only in
 * where the description goes: a styled AnnotatedString is placed in the content slot, while a
 * plain optional string is passed as body.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText

@Composable
fun SuccessScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    title: String,
    description: AnnotatedString,
    buttonText: String? = null,
    onButtonClick: (String) -> Unit = {}
) {
    InformationScreen(
        modifier = modifier,
        imageContent = SuccessScreenComposableSingletons.successScreenLambda,
        title = title,
        primaryText = buttonText,
        onPrimaryClick = onButtonClick
    ) {
        // The trailing lambda's receiver is the column scope, so `this` is that scope; this
        // overload sets no body and shows its text only here.
        DescriptionText(description, this)
    }
}

@Composable
fun SuccessScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    title: String,
    body: String? = null,
    buttonText: String? = null,
    onButtonClick: (String) -> Unit = {}
) {
    // With no content lambda, the description comes only from body, which may be null.
    InformationScreen(
        modifier = modifier,
        imageContent = SuccessScreenComposableSingletons.successScreenLambda,
        title = title,
        body = body,
        primaryText = buttonText,
        onPrimaryClick = onButtonClick
    )
}

@Composable
private fun DescriptionText(text: AnnotatedString, columnScope: ColumnScope) {
    // Merge the description's children into a single accessibility node
    bodyText(
        text,
        Modifier.semantics(mergeDescendants = true) {},
        TextAlign.Center
    )
}
