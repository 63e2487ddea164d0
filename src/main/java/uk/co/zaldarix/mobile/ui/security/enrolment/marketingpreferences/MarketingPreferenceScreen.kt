/*
 * Renders the marketing-preferences step of enrolment with Jetpack Compose.
 * MarketingPreferenceScreen collects the view model's UI state and hands plain values plus view
 * model callbacks to a stateless content composable, which the preview also drives with fixed
 * data. The content picks one of two explanatory blocks by the legitimate-interest flag, draws one
 * switch row per option, and reports each tap back only as that option's list index. Toggling and
 * saving happen in the view model; this file holds no state of its own and redraws whenever the
 * collected state changes.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BulletPoint
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.Screen
import app.ui.compose.sectionHeaderText
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R
import app.marketing.MarketingPreferenceItem as MarketingPreferenceOption
import ui.switches.ThemedSwitch as AppSwitch

@Composable
fun MarketingPreferenceScreen(
    model: MarketingPreferenceViewModel = viewModel()
) {
    // The state is observed only while the lifecycle is at least STARTED; because no initial value
    // is passed, uiState must already hold a current value, and that latest value is shown on
    // return to the foreground.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val marketingPreferenceList = uiState.marketingPreferenceList
    val isLoading = uiState.isLoading
    val message = uiState.messageModel
    val showLegitimateInterest = uiState.isLegitimateInterest

    val title = stringResource(R.string.marketing_preference_title)
    val continueButtonText = stringResource(R.string.marketing_preference_continue_button)

    // Top bar actions are null, the navigation click does nothing, and continueEnabled keeps its
    // default of true, so from this entry point the Continue button is enabled whatever the state.
    MarketingPreferenceScreenContent(
        marketingPreferenceList = marketingPreferenceList,
        isLoading = isLoading,
        message = message,
        showLegitimateInterest = showLegitimateInterest,
        title = title,
        continueButtonText = continueButtonText,
        onChange = model::toggleItem,
        onContinue = model::saveMarketingPreferences,
        topBarActions = null,
        navBarAction = {}
    )
}

/**
 * Stateless body shared by the real screen and the preview: every value and callback comes in as a
 * parameter, so the caller owns all state and decides what each tap does.
 */
@Composable
fun MarketingPreferenceScreenContent(
    marketingPreferenceList: List<MarketingPreferenceOption>,
    isLoading: Boolean,
    message: MessageModel?,
    showLegitimateInterest: Boolean = false,
    title: String? = null,
    continueButtonText: String,
    onChange: (Int) -> Unit,
    onContinue: () -> Unit,
    topBarActions: @Composable (() -> Unit)? = null,
    navBarAction: () -> Unit,
    continueEnabled: Boolean = true
){
    Screen(
        title = stringResource(R.string.marketing_preference_app_bar_title),
        actions = { topBarActions?.invoke() },
        onNavigationClick = { navBarAction() },
        scrollable = true
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Only one explanatory block is shown; both variants take the same optional title and end
        // with the same subtitle_2 header.
        if (showLegitimateInterest) {
            MarketingPreferenceInfoLegitimateInterest(title)
        } else {
            MarketingPreferenceInformation(title)
        }

        // The Boolean the row reports is ignored and only the position is passed on, so the view
        // model decides the new value; tapping the third row calls onChange(2) whatever the switch
        // showed. An empty list draws no rows but still shows the text and the button.
        marketingPreferenceList.forEachIndexed { index, marketingItem ->
            MarketingPreferenceItem(
                iconRes = marketingItem.drawable,
                title = marketingItem.title,
                description = marketingItem.description,
                checked = marketingItem.isChecked,
                onCheckedChange = { _ -> onChange(index) }
            )
        }

        // Modifier.weight is available here only because Screen's content runs in a ColumnScope;
        // the spacer takes any leftover height so the button ends up below the options.
        Spacer(modifier = Modifier.weight(1f))

        // The two padding calls add up: 16dp on each side, 16dp above (8 + 8) and 8dp below.
        primaryButton(
            text = continueButtonText,
            onClick = { onContinue() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .padding(top = 8.dp),
            enabled = continueEnabled
        )
    }

    // The dialog and the overlay are emitted after Screen, outside its scrolling content, and
    // appear or disappear purely from state: a null message means no dialog, and the overlay is
    // shown only while isLoading is true.
    if (message != null) { MessageDialog(message) }

    if (isLoading) { loadingOverlay() }
}

/**
 * Default explanation block: headline and image, an intro, a header with two bullets, then the
 * choose-how header and its text, with 24dp after the last bullet to separate the sections.
 */
@Composable
fun MarketingPreferenceInformation(title: String?){
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SetInfoTitleAndImage(title)

        bodyText(
            stringResource(R.string.marketing_preference_description),
            Modifier.padding(bottom = 16.dp)
        )

        sectionHeaderText(
            stringResource(R.string.marketing_preference_subtitle_1),
            Modifier.padding(bottom = 16.dp)
        )

        BulletPoint(
            Modifier.padding(bottom = 16.dp),
            stringResource(R.string.marketing_preference_description_1)
        )

        BulletPoint(
            Modifier.padding(bottom = 24.dp),
            stringResource(R.string.marketing_preference_description_2)
        )

        sectionHeaderText(
            stringResource(R.string.marketing_preference_subtitle_2),
            Modifier.padding(bottom = 16.dp)
        )

        bodyText(
            stringResource(R.string.marketing_preference_description_3),
            Modifier.padding(bottom = 16.dp)
        )
    }
}


/**
 * Variant used when the legitimate-interest flag is set: three bullets instead of two, followed by
 * an HTML-formatted body before the shared choose-how header.
 */
@Composable
fun MarketingPreferenceInfoLegitimateInterest(title: String?) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SetInfoTitleAndImage(title)

        bodyText(
            stringResource(R.string.marketing_preference_li_description),
            Modifier.padding(bottom = 16.dp)
        )

        BulletPoint(
            Modifier.padding(bottom = 16.dp),
            stringResource(R.string.marketing_preference_li_description_1)
        )

        BulletPoint(
            Modifier.padding(bottom = 24.dp),
            stringResource(R.string.marketing_preference_li_description_2)
        )

        BulletPoint(
            Modifier.padding(bottom = 24.dp),
            stringResource(R.string.marketing_preference_li_description_3)
        )

        // This resource holds HTML markup, so it is converted into styled annotated text rather
        // than shown as raw tags.
        val htmlText = stringResource(R.string.marketing_preference_li_description_body)
        bodyText(
            htmlToAnnotatedString(htmlText),
            Modifier.padding(bottom = 16.dp)
        )

        sectionHeaderText(
            stringResource(R.string.marketing_preference_subtitle_2),
            Modifier.padding(bottom = 16.dp)
        )

        bodyText(
            stringResource(R.string.marketing_preference_li_choose_how),
            Modifier.padding(bottom = 16.dp)
        )
    }
}


/**
 * A null title skips the headline entirely and leaves no gap; the image banner is always drawn.
 */
@Composable
private fun SetInfoTitleAndImage(title: String?) {
    title?.let {
        Text(
            style = AppTypography.headlineMediumEmphasized,
            color = ColorTokens.textText,
            text = it,
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }

    // Padding comes before requiredHeight and background, so the coloured rounded area is exactly
    // 110dp tall and the 24dp gap below it stays uncoloured, giving 134dp in all.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
            .requiredHeight(110.dp)
            .background(
                color = ColorTokens.brandBackgroundSecondary,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.BottomEnd
    ) {
        // The image is 97dp inside a 110dp box aligned to the bottom, so 13dp of background shows
        // above it. A null content description leaves it out of accessibility.
        Image(
            painter = painterResource(id = R.drawable.mega_phone),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(97.dp)
        )
    }
}

/**
 * One option row: the icon, title and switch form a single toggle target between two dividers,
 * with the description text underneath.
 */
@Composable
private fun MarketingPreferenceItem(
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider()
        // The whole row is the clickable element and is announced as a switch; onValueChange gets
        // the negation of checked, which the caller discards in favour of the index.
        Row(
            modifier = Modifier
                .toggleable(
                    value = checked,
                    role = Role.Switch,
                    onValueChange = onCheckedChange
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = title,
                style = AppTypography.bodyLarge,
                modifier = Modifier.Companion.weight(1f),
                color = ColorTokens.textText
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The switch only mirrors checked; its callback is null, so a tap is handled by the
            // row's toggleable modifier rather than by a second click target.
            AppSwitch(checked = checked, onCheckedChange = null)
        }
        HorizontalDivider()
        // The description sits outside the toggleable Row, so tapping it does not change the
        // option.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            color = ColorTokens.textWeak,
            style = AppTypography.labelMediumEmphasized
        )
    }
}

/**
 * Two previews, a default size and a wide 800x360 one; with an empty list they show only the text,
 * the banner and the button, and the flag defaults to the standard explanation.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun MarketingPreferenceScreenPreview() = AppTheme {
    MarketingPreferenceScreenContent(
        marketingPreferenceList = emptyList(),
        isLoading = false,
        message = null,
        title = stringResource(R.string.marketing_preference_title),
        continueButtonText = stringResource(R.string.marketing_preference_continue_button),
        onChange = {},
        onContinue = {},
        navBarAction = {}
    )
}
