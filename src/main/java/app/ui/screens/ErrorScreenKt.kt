/*
 * Builds error screens on InformationScreen, each with the shared error icon from
 * ErrorScreenComposableSingletons. The model-based overload resolves its texts, turns the HTML
 * description into an AnnotatedString and delegates to the AnnotatedString overload.
 * NoInternetErrorScreen fixes the texts and routes the one button to a caller's handler.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.error.ErrorMessageModel

/**
 * A caller-supplied modifier replaces the default 16dp padding rather than adding to it.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    title: String,
    description: AnnotatedString,
    primaryButtonText: String? = null,
    onPrimaryClick: (String) -> Unit = { _ -> },
    secondaryButtonText: String? = null,
    onSecondaryClick: (String) -> Unit = { _ -> }
) {
    InformationScreen(
        modifier = modifier,
        imageContent = ErrorScreenComposableSingletons.errorIconLambda,
        title = title,
        primaryText = primaryButtonText,
        secondaryText = secondaryButtonText,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
        content = {
            description.bodyText(
                modifier = Modifier.testTag("information screen body test tag"),
                textAlign = TextAlign.Center
            )
        }
    )
}

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    title: String,
    description: String,
    primaryButtonText: String? = null,
    onPrimaryClick: (String) -> Unit = { _ -> },
    secondaryButtonText: String? = null,
    onSecondaryClick: (String) -> Unit = { _ -> }
) {
    // A plain description is passed as body, so no test tag or alignment is set here.
    InformationScreen(
        modifier = modifier,
        imageContent = ErrorScreenComposableSingletons.errorIconLambda,
        title = title,
        body = description,
        primaryText = primaryButtonText,
        secondaryText = secondaryButtonText,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick
    )
}

@Composable
fun ErrorScreen(errorMessageModel: ErrorMessageModel) {
    // Optional button texts stay null when the model has none; the click lambdas ignore the String
    // argument and just invoke the model's actions.
    ErrorScreen(
        title = errorMessageModel.title.resolveString(),
        description = errorMessageModel.description.resolveString().htmlToAnnotatedString(),
        primaryButtonText = errorMessageModel.primaryButtonText?.resolveString(),
        onPrimaryClick = { errorMessageModel.primaryButtonAction() },
        secondaryButtonText = errorMessageModel.secondaryButtonText?.resolveString(),
        onSecondaryClick = { errorMessageModel.secondaryButtonAction() }
    )
}

@Composable
fun NoInternetErrorScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    tryAgainHandler: () -> Unit
) {
    // Only a primary button is given, since secondaryButtonText keeps its null default.
    ErrorScreen(
        modifier = modifier,
        title = "No internet connection",
        description = "We couldn't connect to the internet. Please check your data settings and try again.",
        primaryButtonText = "Try again",
        onPrimaryClick = { tryAgainHandler() }
    )
}
