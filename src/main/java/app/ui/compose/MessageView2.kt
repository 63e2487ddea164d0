/*
 * Renders a full-width rounded card showing a type-specific icon beside a title and body. The
 * three public wrappers differ only in which slots they pass: an annotated title and body, a
 * nullable plain title with an annotated body, or a nullable plain title with a plain body.
 * MessageCard picks the container colour and drawable from the BannerType and hands both slots to
 * messageCardContent. That function lays the icon out in a row next to a column holding the title,
 * then the body.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The title is always emitted here, even when empty, so the 8dp gap below it is always present.
 */
@Composable
fun AnnotatedMessage(
    modifier: Modifier = Modifier,
    type: BannerType,
    title: AnnotatedString,
    body: AnnotatedString,
) =
    MessageCard(
        modifier = modifier,
        type = type,
        title = { annotatedTitleText(title) },
        body = { annotatedSecondaryText(body) }
    )

/**
 * A null title draws nothing, so the body starts at the top of the column with no gap.
 */
@Composable
fun TitledAnnotatedMessage(
    modifier: Modifier = Modifier,
    type: BannerType,
    title: String? = null,
    body: AnnotatedString,
) =
    MessageCard(
        modifier = modifier,
        type = type,
        title = { titledTitleText(title) },
        body = { annotatedSecondaryText(body) }
    )

@Composable
fun TitledMessage(
    modifier: Modifier = Modifier,
    type: BannerType,
    title : String? = null,
    body: String
) =
    MessageCard(
        modifier = modifier,
        type = type,
        title = { titleText(title) },
        body = { bodyText(body) }
    )

/**
 * A card to display an icon and a message.
 * Select the [BannerType] for the icon and card style.
 */
@Composable
fun MessageCard(
    modifier: Modifier = Modifier,
    type: BannerType,
    title: (@Composable ColumnScope.() -> Unit)?,
    body: @Composable ColumnScope.() -> Unit,
) {
    // Both this and the icon mapping are when expressions with no else branch, so a new BannerType
    // value needs a branch in each before this compiles.
    val colors = when (type) {
        BannerType.INFO -> ColorTokens.informationInformationWeak
        BannerType.NOTE -> ColorTokens.warningWarningWeak
        BannerType.ERROR -> ColorTokens.negativeNegativeWeak
        BannerType.SUCCESS -> ColorTokens.positivePositiveWeak
    }

    val icon = when (type) {
        BannerType.INFO -> R.drawable.info_icon
        BannerType.NOTE -> R.drawable.note_icon
        BannerType.ERROR -> R.drawable.error_icon
        BannerType.SUCCESS -> R.drawable.success_icon
    }

    // Every message card shares this test tag, so tests that find it expect a single card on
    // screen.
    Card(
        modifier
            .fillMaxWidth()
            .testTag("message_view_test_tag"),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colors
        )
    ) {
        messageCardContent(icon, type, title, body)
    }
}

@Composable
fun ColumnScope.bodyText(s: String) =
    Text(
        text = s,
        color = ColorTokens.textWeak,
        style = AppTypography.bodyLarge
    )

@Composable
fun ColumnScope.titleText(s: String?) {
    // Skipping the Text entirely for null avoids leaving the 8dp bottom padding behind.
    if (s != null)
        Text(
            text = s,
            modifier = Modifier.padding(bottom = 8.dp),
            color = ColorTokens.textText,
            style = AppTypography.bodyLargeEmphasized
        )
}

@Composable
fun ColumnScope.annotatedTitleText(string: AnnotatedString) {
    Text(
        text = string,
        modifier = Modifier.padding(bottom = 8.dp),
        color = ColorTokens.textText,
        style = AppTypography.bodyLargeEmphasized
    )
}

@Composable
fun ColumnScope.annotatedSecondaryText(string: AnnotatedString) =
    Text(
        text = string,
        color = ColorTokens.textWeak,
        style = AppTypography.bodyLarge
    )

/**
 * Behaves the same as titleText, so it has the same null handling and styling.
 */
@Composable
fun ColumnScope.titledTitleText(s: String?) {
    if (s != null)
        Text(
            text = s,
            modifier = Modifier.padding(bottom = 8.dp),
            color = ColorTokens.textText,
            style = AppTypography.bodyLargeEmphasized
        )
}

@Composable
fun ColumnScope.messageCardContent(
    icon: Int,
    type: BannerType,
    title: (@Composable ColumnScope.() -> Unit)?,
    body: @Composable ColumnScope.() -> Unit
) = Row(
    modifier = Modifier.padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // Color.Unspecified draws the drawable in its own colours instead of tinting it. Only ERROR
    // icons get a content description; the other types are treated as decorative by accessibility
    // services.
    Icon(
        painter = painterResource(icon),
        contentDescription = if (type == BannerType.ERROR) stringResource(R.string.errorDescription) else null,
        tint = Color.Unspecified,
    )
    Column(
        Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title slot is skipped, and the order here keeps the title above the body.
        title?.invoke(this)
        body.invoke(this)
    }
}
