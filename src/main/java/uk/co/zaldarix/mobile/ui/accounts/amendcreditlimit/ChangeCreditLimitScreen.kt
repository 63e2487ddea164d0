/*
 * Shows the credit-limit change screen and picks one of four views from the view model's state: a
 * loading overlay, a no-internet screen, an error message, or the main content. The checks run in
 * a fixed order, so a state with several flags set shows only the first match: loading, then no
 * internet, then an error model. The main content shows the current limit, then an increase
 * section and a reduce section. Each section shows either its normal text and action button, or a
 * blocking banner in place of them when a block message is supplied.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BannerType
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.TitledMessage
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.sectionHeaderText
import app.ui.compose.secondaryButton
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen

@Composable
fun ChangeCreditLimitScreen() {
    val viewModel =
        viewModel<ChangeCreditLimitViewModel>()

    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the when below.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    when {
        // Loading is checked first, so it hides any error flags set at the same time.
        uiState.value.loading -> loadingOverlay("Loading...")

        uiState.value.noInternetError -> {
            // Try again on the no-internet screen calls loadEligibility on the same view model.
            val onRefresh = viewModel::loadEligibility
            ErrorNoInternet(
                onRefresh = onRefresh
            )
        }

        // Reading through uiState.value prevents a smart cast, so ?.let unwraps the model that the
        // null check has already confirmed.
        uiState.value.errorMessageModel != null -> uiState.value.errorMessageModel?.let {
            ErrorMessageScreen(it)
        }

        else -> {
            val onIncreaseCreditLimit = viewModel::openCreditLimitIntroduction

            ChangeCreditLimitScreenContent(
                currentLimit = uiState.value.currentLimit,
                increaseBlockMessage = uiState.value.increaseBlockMessage,
                reduceBlockMessage = uiState.value.reduceBlockMessage,
                onIncreaseCreditLimit = onIncreaseCreditLimit,
                onReduceCreditLimit = { }
            )
        }
    }
}

/**
 * A null block message means that section is open: its text and button are shown. A non-null one
 * replaces both with a banner.
 */
@Composable
fun ChangeCreditLimitScreenContent(
    currentLimit: String,
    increaseBlockMessage: Pair<String, String>? = null,
    reduceBlockMessage: Triple<BannerType, String, String>? = null,
    onIncreaseCreditLimit: () -> Unit,
    onReduceCreditLimit: () -> Unit,
) {
    Screen(
        "Change credit limit"
    ) {

        // The limit is placed inside HTML bold tags, and htmlToAnnotatedString turns the whole
        // string into styled text.
        TitledAnnotatedMessage(
            modifier = Modifier.padding(16.dp),
            type = BannerType.INFO,
            body = "Your current credit limit is <b>$currentLimit</b>".htmlToAnnotatedString(),
        )

        sectionHeaderText(
            text = "Increase your credit limit",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )

        if (increaseBlockMessage == null) {
            bodyText(
                text = "We'll need to ask you some questions before we can increase your limit.\n\n" +
                        "The limit you can get will depend on your personal circumstances, like your income and credit record.\n\n" +
                        "Applying to increase your credit limit will not impact your credit score. " +
                        "But remember, increasing or frequently changing your limit may affect how much you could borrow in the future.",
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            secondaryButton(
                text = "Increase credit limit",
                onClick = { onIncreaseCreditLimit.invoke() },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
            )
        } else {
            // The Pair is (title, HTML body). Its banner type is always NOTE, and only the body
            // goes through HTML conversion.
            TitledAnnotatedMessage(
                modifier = Modifier.padding(horizontal = 16.dp),
                type = BannerType.NOTE,
                title = increaseBlockMessage.first,
                body = increaseBlockMessage.second.htmlToAnnotatedString()
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        sectionHeaderText(
            text = "Reduce your credit limit",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )

        if (reduceBlockMessage == null) {
            bodyText(
                text = "You can reduce your limit straight away.",
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            TitledMessage(
                modifier = Modifier.padding(16.dp),
                type = BannerType.INFO,
                body = "If you decide to increase your limit in the future, you'll need to reapply. " +
                        "This means you might not be able to get the limit you've got now."
            )

            secondaryButton(
                text = "Reduce credit limit",
                onClick = { onReduceCreditLimit.invoke() },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
            )
        } else {
            // The Triple is (banner type, title, body). The caller chooses the banner type, and
            // both strings are shown as plain text.
            TitledMessage(
                modifier = Modifier.padding(horizontal = 16.dp),
                type = reduceBlockMessage.first,
                title = reduceBlockMessage.second,
                body = reduceBlockMessage.third
            )
        }
    }
}

/**
 * Wraps the shared no-internet view in a non-scrolling screen with the same title. Its retry
 * action is the caller's onRefresh.
 */
@Composable
fun ErrorNoInternet(
    onRefresh: () -> Unit,
) {
    Screen(
        title = "Change credit limit",
        scrollable = false,
    ) {
        NoInternetErrorScreen(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            ),
            tryAgainHandler = onRefresh
        )
    }
}
