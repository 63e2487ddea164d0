package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The names the screens call the design system's components by. Each one hands its work to the
 * component that draws it, so the look stays defined in one place.
 */

@Composable
fun primaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null
) = PrimaryButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    leadingIcon = leadingIcon
)

@Composable
fun secondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    destructive: Boolean = false,
    @DrawableRes leadingIcon: Int? = null
) = SecondaryButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    destructive = destructive,
    leadingIcon = leadingIcon
)

@Composable
fun tertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = TertiaryButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled
)

/**
 * The full-screen spinner; a non-null message is shown under it.
 */
@Composable
fun loadingOverlay(message: String? = null) = LoadingOverlay(initialText = message)

/**
 * Parses the HTML into styled text with tappable links (see [asHtml]); ignoreBreaks drops the
 * <br> tags first.
 */
@Composable
fun String.htmlToAnnotatedString(ignoreBreaks: Boolean = false): AnnotatedString =
    asHtml(ignoreBreaks)

@Composable
@JvmName("htmlToAnnotatedStringOf")
fun htmlToAnnotatedString(html: String, ignoreBreaks: Boolean = false): AnnotatedString =
    html.asHtml(ignoreBreaks)

@Composable
@JvmName("annotatedBodyText")
fun AnnotatedString.bodyText(modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    bodyText(text = this, modifier = modifier, textAlign = textAlign)

@Composable
@JvmName("stringBodyText")
fun String.bodyText(modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    bodyText(text = this, modifier = modifier, textAlign = textAlign)

@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    bodyText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun BodyText(text: AnnotatedString, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    bodyText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun ScreenHeaderText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    screenHeaderText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun ScreenHeaderText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) = screenHeaderText(text = text, modifier = modifier, textAlign = textAlign)

/**
 * A headline is the screen's header text.
 */
@Composable
fun HeadlineText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    screenHeaderText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun SectionHeaderText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    sectionHeaderText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun SectionHeaderText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) = sectionHeaderText(text = text, modifier = modifier, textAlign = textAlign)

@Composable
fun <T> List<T>.forEachWithDivider(padding: Dp = 16.dp, content: @Composable (T) -> Unit) =
    ForEachWithDivider(padding = padding, content = content)
