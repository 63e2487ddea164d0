/*
 * Renders the overdraft management screen from the view model's uiState flow. Each state maps to
 * one view: a loading overlay, an ineligible-account error, a no-internet error, a silent reload,
 * or the content. In the Success state, a non-null limitSection shows the arranged overdraft
 * summary and its change options; a null one shows the apply section instead. The amend list and
 * the more-about links follow. Analytics calls are made straight from composition, so they repeat
 * whenever their composable recomposes. Every click is forwarded to a view-model method; the
 * screen keeps no state beyond what it collects.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import app.ui.compose.BannerType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.TitledMessage
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText

import app.ui.compose2.MessageDialog

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import uk.co.zaldarix.mobile.ui.accounts.overdraft.ManageYourOverdraftViewModel.OverdraftUiState

@Composable
fun ManageYourOverdraftScreen() {
    val vm = viewModel<ManageYourOverdraftViewModel>()
    // The collected state recomposes this function on each new emission, and collection only runs
    // while the lifecycle is at least started.
    val uiState by vm.uiState.collectAsStateWithLifecycle()

    // Binding uiState to a local val lets the Success branch smart-cast it, so its fields can be
    // read directly.
    when (val state = uiState) {
        is OverdraftUiState.Loading -> loadingOverlay("Loading...")
        is OverdraftUiState.UnsupportedAccount -> {
            // This sits in the composable body rather than in an effect, so the ineligible-account
            // screen is tracked again on each recomposition of this branch.
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "overdraft",
                "manageoverdraft",
                "ineligibleaccount",
            )
            ErrorUnsupportedAccount(
                onCloseClick = vm::navigateBack,
            )
        }
        is OverdraftUiState.NoInternet -> ErrorNoInternet(
            onBackClick = vm::navigateBack,
            onTryAgainClick = vm::loadOverdraftSettings,
        )
        is OverdraftUiState.Reload -> {
            // Re-trigger the load.
            vm.loadOverdraftSettings()
        }
        is OverdraftUiState.Success -> {
            // Content and dialog are composed side by side; a null messageModel means only the
            // content is drawn.
            ManageYourOverdraftContent(
                state = state,
                onApplyClick = vm::onBeforeYouApplyClicked,
                onViewPlanClick = vm::onViewReductionPlanClicked,
            )
            state.messageModel?.let { model ->
                MessageDialog(model)
            }
        }
    }
}

@Composable
private fun ManageYourOverdraftContent(
    state: OverdraftUiState.Success,
    onApplyClick: () -> Unit,
    onViewPlanClick: () -> Unit,
) {
    // This is called before Screen so a tracking call happens whenever the content recomposes,
    // using the same flags that pick the sections below.
    TrackOverdraftScreenState(
        state.isUnArranged,
        state.limitSection != null,
        state.amendSection != null,
        state.odErrorMsg,
        state.isUserOnReductionPlan,
    )

    Screen(title = "Overdraft") {
        // ManageOverdraftSection returns Unit, which is non-null, so the elvis branch runs only
        // when limitSection itself is null.
        state.limitSection?.let {
            ManageOverdraftSection(
                summary = it,
                isUnArranged = state.isUnArranged,
                odErrorMsg = state.odErrorMsg,
                amendSection = state.amendSection,
                isUserOnReductionPlan = state.isUserOnReductionPlan,
                reductionPlanMessage = state.reductionPlanMessage,
                onViewPlanClick = onViewPlanClick,
            )
        } ?: ApplyArrangedOverdraftSection(
            onApplyClick,
            state.isUserOnReductionPlan,
            state.reductionPlanMessage,
        )

        // The amend list is independent of limitSection, so it also appears under the apply
        // section when the view model supplies it.
        state.amendSection?.let {
            Spacer(Modifier.height(16.dp))
            HorizontalDivider()
            AmendOverdraftList(it.items)
            HorizontalDivider()
            Spacer(Modifier.height(16.dp))

            // With an amend section, the error banner is drawn here, but only for exactly two
            // items. For example, with three items and an odErrorMsg, no error banner is drawn,
            // because ManageOverdraftSection shows its info banner whenever amendSection is
            // non-null.
            if (it.items.size == 2) {
                state.odErrorMsg?.let { errorMsg ->
                    OdErrorMessageView(
                        errorMsg.first,
                        errorMsg.second,
                    )
                }
            }

        }

        // The more-about links are always drawn last, whichever section was chosen above.
        MoreAboutSection(state.moreAboutSection)
    }
}

@Composable
private fun MoreAboutSection(linkItems: ManageYourOverdraftViewModel.MoreAboutSection) {
    sectionHeaderText(
        text = linkItems.title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
    )

    HorizontalDivider()
    // Each link is rendered by linkItemContent, and the two outer dividers bracket the whole list.
    linkItems.items.ForEachWithDivider {
        linkItemContent(it)
    }
    HorizontalDivider()
}

@Composable
private fun OdErrorMessageView(
    titleMessage: String,
    message: String,
) {
    // The pair's first value is the plain title; the second is HTML, converted to an annotated
    // string for the body.
    TitledAnnotatedMessage(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        title = titleMessage,
        type = BannerType.INFO,
        body = message.htmlToAnnotatedString(false),
    )
}

@Composable
private fun ManageOverdraftSection(
    summary: ManageYourOverdraftViewModel.LimitSection,
    isUnArranged: Boolean,
    odErrorMsg: Pair<String, String>?,
    amendSection: ManageYourOverdraftViewModel.AmendSection?,
    isUserOnReductionPlan: Boolean,
    reductionPlanMessage: String?,
    onViewPlanClick: () -> Unit,
) {
    screenHeaderText(
        text = "Your arranged overdraft",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .padding(top = 8.dp),
    )

    if (isUnArranged) {
        // Both the title and the body depend only on isUserOnReductionPlan, so the two always
        // change together.
        val title = if (isUserOnReductionPlan) {
            "You are in an unarranged overdraft"
        } else {
            "Unarranged overdraft"
        }
        // The reduction-plan text holds HTML line breaks and a tel: link, which is why it goes
        // through htmlToAnnotatedString before display.
        val message = if (isUserOnReductionPlan) {
            "You need to pay money into your account to continue to use it. Your account must be " +
                    "in credit or within your overdraft limit." +
                    "<br> <br>If your overdraft reductions are becoming difficult to manage, call us on " +
                    "<a href=\"tel:08000000000\">0800 000 00 00</a>. We're open Monday to Friday, " +
                    "8am to 6pm and Saturday, 9am to 12pm."
        } else {
            "You've gone into an unarranged overdraft. You'll need to credit your account to " +
                    "continue to use it."
        }

        TitledAnnotatedMessage(
            title = title,
            type = BannerType.NOTE,
            body = message.htmlToAnnotatedString(),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .testTag("NOTE"),
        )
    }


    // The plan card is shown whenever a reduction-plan message exists, whether or not the account
    // is unarranged.
    reductionPlanMessage?.let {
        AddReductionPlanView(reductionPlanMessage = it, onViewPlanClick = onViewPlanClick)
    }

    HorizontalDivider()

    LimitSectionList(summary.items)
    HorizontalDivider()
    Spacer(Modifier.height(16.dp))

    sectionHeaderText(
        "Change your arranged overdraft",
        Modifier.padding(
            vertical = 12.dp,
            horizontal = 16.dp,
        ),
    )

    // Only one banner appears under the change header. The error shows here only when there is no
    // amend section; otherwise the caller handles it, and this spot shows the generic info notice.
    if (odErrorMsg != null && amendSection == null) {
        OdErrorMessageView(odErrorMsg.first, odErrorMsg.second)
    } else {
        TitledMessage(
            body = "Frequently changing your overdraft limit may affect how much you could borrow in the future.",
            modifier = Modifier.padding(horizontal = 16.dp),
            type = BannerType.INFO,
        )
    }
}

@Composable
private fun TrackOverdraftScreenState(
    isUnArranged: Boolean,
    hasLimitSection: Boolean,
    hasAmendSection: Boolean,
    odErrorMsg: Pair<String, String>?,
    isUserOnReductionPlan: Boolean,
) {
    // Branches are tested in order and only the first match tracks. An unarranged user with an
    // error and no amend section is therefore tracked as cantmakechanges. Limit and amend sections
    // present, arranged, with an error, matches no branch, so nothing is tracked.
    when {
        // An error message is shown and no amend section is available
        odErrorMsg != null && !hasAmendSection -> {
            trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "manageoverdraft", "cantmakechanges")
        }
        // User has arranged overdraft and can amend without existing errors
        (hasLimitSection && hasAmendSection && !isUnArranged && odErrorMsg == null) -> {
            // A null final argument tracks the plain manage screen; paybackplan is added only for
            // users on a reduction plan.
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "overdraft",
                "manageoverdraft",
                if (!isUserOnReductionPlan) null else "paybackplan",
            )
        }
        // User is in an unarranged overdraft situation
        isUnArranged -> {
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "overdraft",
                "manageoverdraft",
                if (isUserOnReductionPlan) "paybackplan" else "unarranged",
            )
        }
        // Default entry to the overdraft flow
        !hasLimitSection -> {
            // Reached only when no limit section exists, so this tracks the apply-for-overdraft
            // entry point.
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "overdraft",
                "start",
                if (!isUserOnReductionPlan) null else "paybackplan",
            )
        }
    }
}

@Composable
private fun ApplyArrangedOverdraftSection(
    onApplyClick: () -> Unit,
    isUserOnReductionPlan: Boolean,
    reductionPlanMessage: String?,
) {
    screenHeaderText(
        text = "Apply for an arranged overdraft",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .padding(top = 8.dp),
    )

    // When the user is on a plan but reductionPlanMessage is null, message is null and no banner
    // is drawn.
    val message = if (isUserOnReductionPlan) {
        reductionPlanMessage
    } else {
        "Frequently changing your overdraft limit may affect how much you could borrow in the future."
    }

    message?.let {
        // takeIf gives a null title for users not on a plan, so their banner shows only the
        // generic notice.
        TitledMessage(
            title = "You cannot apply for an overdraft".takeIf { isUserOnReductionPlan },
            body = it,
            modifier = Modifier.padding(horizontal = 16.dp),
            type = BannerType.INFO,
        )
    }

    // Users on a reduction plan get no apply button, matching the "cannot apply" title above.
    if (!isUserOnReductionPlan) {
        primaryButton(
            text = "Apply for an overdraft",
            onClick = onApplyClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp),
        )
    }
}

@Composable
private fun LimitSectionList(items: List<ManageYourOverdraftViewModel.LimitSection.LimitItem>) {
    items.ForEachWithDivider {
        // Each limit row is drawn by summaryItemContent, with dividers placed between rows by
        // ForEachWithDivider.
        summaryItemContent(it)
    }
}


@Composable
private fun AmendOverdraftList(items: List<ManageYourOverdraftViewModel.AmendSection.AmendItem>) {
    // Amend rows pass a 56.dp padding to the divider helper, unlike the limit and link lists,
    // which use its default.
    items.ForEachWithDivider(
        padding = 56.dp,
    ) {
        actionRowContent(it)
    }
}


/**
 * The only caller passes a non-null message, but the parameter is nullable, so the inner let still
 * guards it.
 */
@Composable
private fun AddReductionPlanView(reductionPlanMessage: String?, onViewPlanClick: () -> Unit) {
        // The card uses the information-weak container colour and 8.dp rounded corners; its bottom
        // padding separates it from the divider that follows.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            shape = RoundedCornerShape(size = 8.dp),
            colors = CardDefaults.cardColors(containerColor = ColorTokens.informationInformationWeak),
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = "Your overdraft reduction plan",
                    style = AppTypography.bodyLargeEmphasized,
                    color = ColorTokens.textText,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                reductionPlanMessage?.let {
                    Text(
                        text = it,
                        style = AppTypography.bodyLarge,
                        color = ColorTokens.textText
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The button only forwards the click; the plan details screen is handled by
                // onViewPlanClick in the view model.
                primaryButton(
                    text = "View plan details",
                    onClick = onViewPlanClick
                )
            }
        }
}

@Composable
fun ErrorNoInternet(
    onBackClick: () -> Unit,
    onTryAgainClick: () -> Unit,
) {
    // The back navigation and the try-again handler both come from the caller, which passes
    // navigateBack and loadOverdraftSettings.
    Screen(
        title = "Overdraft",
        onNavigationClick = onBackClick,
    ) {
        NoInternetErrorScreen(
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = onTryAgainClick,
        )

        // Tracking is placed inside the Screen content, so it runs whenever that content
        // recomposes.
        trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "manageoverdraft", "nointernet")
    }
}

@Composable
private fun ErrorUnsupportedAccount(
    onCloseClick: () -> Unit,
) {
    Screen(
        title = "Overdraft",
    ) {
        // No onNavigationClick is passed to Screen here, unlike ErrorNoInternet, so navigateBack
        // is reached through the Close button.
        ErrorInfoScreen(
            Modifier
                .padding(horizontal = 16.dp),
            title = "Overdraft eligibility",
            description = "We are unable to offer an arranged overdraft limit on this type of account.",
            primaryButtonText = "Close",
            onPrimaryClick = { onCloseClick() },
        )
    }
}
