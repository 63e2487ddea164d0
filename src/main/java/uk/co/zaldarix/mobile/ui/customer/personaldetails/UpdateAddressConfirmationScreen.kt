/*
 * Shows the result of an address update: the view model's UI state chooses between a loading
 * overlay, an outcome page or an error page. The outcome page is one shared layout, filled from a
 * fixed set of texts for each UpdateAddressProcessOutcome value. Only partial and total failure
 * add a tappable "contact us" link to the body, and that link calls back into the view model. The
 * Done button and the error page's buttons also call back into the view model, so the screen
 * itself keeps no state.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import app.ui.compose.BannerType
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.WithBottomNav

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

import uk.co.zaldarix.mobile.bag.customer.enums.UpdateAddressProcessOutcome

@Composable
fun UpdateAddressConfirmationScreen() {
    val viewModel: UpdateAddressConfirmationViewModel = viewModel()
    // The state is collected with lifecycle awareness, so it is only read while the screen is at
    // least started, and each new state recomposes the screen.
    val screenState by viewModel.uiState.collectAsStateWithLifecycle()

    // The bottom navigation is hidden for every state, including loading and error.
    WithBottomNav(visible = false)

    // The state is copied into a local val so smart casts to Success and Error can read its
    // outcome and code.
    when (val state = screenState) {
        is UpdateAddressConfirmationViewModel.UiState.Loading -> loadingOverlay()

        is UpdateAddressConfirmationViewModel.UiState.Success -> {
            UpdateAddressOutcomeContent(
                updateAddressOutcome = state.outcome,
                doneHandler = viewModel::onBackToPersonalDetails,
                contactUsHandler = viewModel::onContactUsClick,
            )
        }

        is UpdateAddressConfirmationViewModel.UiState.Error -> {
            // A null error code goes to the else branch in AddressErrorContent and gets the
            // generic error page.
            AddressErrorContent(
                errorCode = state.code,
                onTryAgain = viewModel::retry,
                onOk = viewModel::hasConnection,
                onServiceAvailability = viewModel::openServiceStatus,
            )
        }
    }
}

/**
 * Maps each outcome to its icon, texts and handlers; the when is exhaustive over the three
 * outcomes, so adding an outcome forces a new branch here.
 */
@Composable
fun UpdateAddressOutcomeContent(
    updateAddressOutcome: UpdateAddressProcessOutcome,
    doneHandler: () -> Unit,
    contactUsHandler: () -> Unit,
) {
    when (updateAddressOutcome) {
        // Success passes no clickableText, so the body stays plain text and the icon gets the
        // success test tag.
        UpdateAddressProcessOutcome.Success -> UpdateAddressConfirmationScreenContent(
            icon = R.drawable.ic_information_success,
            title = "Your address has been updated",
            bodyTextStart = "We've updated your address for all your accounts",
            note = "Changes to mortgage accounts can take up to 3 working days to update. If you have Acme insurance or investments with one of our partners, you'll need to update your address with them. Your new address may appear on joint statements. If you're concerned, please contact us.",
            onDone = doneHandler,
        )

        // Here the link text is split out from the sentence around it, so the body is built from
        // bodyTextStart + "contact us" + bodyTextEnd, and only the middle part is tappable.
        UpdateAddressProcessOutcome.PartialFailure -> UpdateAddressConfirmationScreenContent(
            icon = R.drawable.ic_information_error,
            title = "Sorry, we couldn't update your address across all accounts",
            bodyTextStart = "While your new address may show in your personal details, it has not been possible to apply this change to all your accounts. To update your address on all of your accounts, please ",
            clickableText = "contact us",
            bodyTextEnd = ".",
            note = "Changes to mortgage accounts can take up to 3 working days to update. If you have Acme insurance or investments with one of our partners, you'll need to update your address with them. Your new address may appear on joint statements. If you're concerned, please contact us.",
            onDone = doneHandler,
            onContactUs = contactUsHandler,
        )

        // This note holds an HTML anchor, which htmlToAnnotatedString turns into a link inside the
        // note banner.
        UpdateAddressProcessOutcome.TotalFailure -> UpdateAddressConfirmationScreenContent(
            icon = R.drawable.ic_information_error,
            title = "Sorry, we couldn't update your address",
            bodyTextStart = "You'll need to ",
            clickableText = "contact us",
            bodyTextEnd = " to change your address.",
            note = "If you have Acme insurance or investments with one of our partners, you'll need to <a href=\"https://www.acme.example/help/your-details/change-your-contact-details/\">update your address with them</a>.",
            onDone = doneHandler,
            onContactUs = contactUsHandler,
        )
    }
}

@Composable
private fun AddressErrorContent(
    errorCode: String?,
    onTryAgain: () -> Unit,
    onOk: () -> Unit,
    onServiceAvailability: () -> Unit,
) {
    // Error code M009 gets the no-internet screen, every other code the generic error screen
    when (errorCode) {
        "M009" -> NoInternetErrorScreen { onTryAgain() }
        else -> ErrorInfoScreen(
            title = "We're sorry",
            description = "We're currently experiencing a technical problem. Please try again or view our service availability page for more information.",
            primaryButtonText = "OK",
            onPrimaryClick = { onOk() },
            secondaryButtonText = "Service availability",
            onSecondaryClick = { onServiceAvailability() },
        )
    }
}

/**
 * An empty clickableText is the switch for both the plain body and the success test tag;
 * onContactUs defaults to a no-op because the success outcome has no link.
 */
@Composable
private fun UpdateAddressConfirmationScreenContent(
    @DrawableRes icon: Int,
    title: String,
    bodyTextStart: String,
    clickableText: String = "",
    bodyTextEnd: String = "",
    note: String,
    onDone: () -> Unit,
    onContactUs: () -> Unit = {},
) {
    // The outer Screen does not scroll, and the inner column scrolls on its own and takes the
    // remaining height through weight(1f), so the Done button placed after it stays below the
    // scrolled area.
    Screen(scrollable = false) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative, so it has no content description; tests tell the two
            // variants apart by the tag.
            Image(
                modifier = Modifier
                    .size(60.dp)
                    .testTag(if (clickableText.isEmpty()) "success screen icon test tag" else "error screen icon test tag"),
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = title,
                style = AppTypography.headlineLargeEmphasized,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))

            // AnnotatedBodyText is only reached with a non-empty clickableText, so its indexOf
            // never searches for an empty string.
            if (clickableText.isEmpty()) {
                bodyText(bodyTextStart, textAlign = TextAlign.Center)
            } else {
                AnnotatedBodyText(bodyTextStart, clickableText, bodyTextEnd, onContactUs)
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Both banners parse their text as HTML, so anchors and <br> in the strings become
            // links and line breaks, not literal markup.
            TitledAnnotatedMessage(
                type = BannerType.NOTE,
                body = note.htmlToAnnotatedString()
            )
            Spacer(modifier = Modifier.height(20.dp))
            TitledAnnotatedMessage(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("INFO"),
                type = BannerType.INFO,
                body = "Do you also have accounts with Bramble Bank? You need to contact both of us separately to make changes.<br><a href=\"https://help.bramblebank.example/helptopic/subtopic/pagecontent/article/KA-01160/?How-can-I-change-my-home-address\"> How to contact Bramble Bank</a>".htmlToAnnotatedString()
            )
        }

        // The Done button is the only action on the outcome page besides the optional contact
        // link.
        primaryButton(
            text = "Done",
            onClick = { onDone() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}

/**
 * Builds one centred text with a single clickable span and no URL; tapping the span calls
 * contactUsHandler.
 */
@Composable
fun AnnotatedBodyText(
    bodyTextStart: String,
    clickableText: String,
    bodyTextEnd: String,
    contactUsHandler: () -> Unit
) {
    val totalText = bodyTextStart + clickableText + bodyTextEnd
    // The span starts at the first occurrence of clickableText in the joined text. For total
    // failure, "You'll need to " is 15 characters long, so the link covers offsets 15 to 25.
    val linkStartPosition = totalText.indexOf(clickableText)
    // The end offset is exclusive, as addLink expects, so "contact us" (10 characters) ends at 25.
    val linkEndPosition = linkStartPosition + clickableText.length

    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            color = ColorTokens.instance.getTextInteraction(),
            textDecoration = TextDecoration.Underline
        )
    )
    val annotatedLinkString = buildAnnotatedString {
        append(totalText)
        // The tag only identifies the annotation; the listener does the work, and the link styles
        // give the span the interaction colour and an underline.
        addLink(
            LinkAnnotation.Clickable(
                tag = "CONTACT_US", styles = linkStyles, linkInteractionListener = { contactUsHandler() }
            ),
            linkStartPosition,
            linkEndPosition
        )
    }
    // BasicText is needed rather than bodyText because only BasicText is given the AnnotatedString
    // here, and its link annotations are what make the span tappable.
    BasicText(text = annotatedLinkString, style = AppTypography.titleSmall.copy(textAlign = TextAlign.Center))
}
