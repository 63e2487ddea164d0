/*
 * Renders text in three fixed roles (body, screen header and section header) by wrapping Material3
 * Text with set color and typography tokens. Each role has an AnnotatedString and a String
 * overload with identical styling, so any style change must be made in both. Only the header roles
 * add heading semantics to the caller's modifier.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Commonly used text formats.
 */

@Composable
internal fun bodyText(text: AnnotatedString, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
  // A null textAlign leaves alignment to Text's own default.
  Text(
    text = text,
    modifier = modifier,
    color = ColorTokens.textWeak,
    textAlign = textAlign,
    style = AppTypography.titleSmall,
  )
}

/**
 * Plain-string twin of the AnnotatedString overload above; keep color and style in step with it.
 */
@Composable
internal fun bodyText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
  Text(
    text = text,
    modifier = modifier,
    color = ColorTokens.textWeak,
    textAlign = textAlign,
    style = AppTypography.titleSmall,
  )
}

@Composable
internal fun screenHeaderText(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  textAlign: TextAlign? = null,
) {
  // heading() is chained after the caller's modifier, so the text stays a heading for
  // accessibility navigation whatever modifier is passed in.
  Text(
    text = text,
    modifier = modifier.semantics { heading() },
    color = ColorTokens.textText,
    textAlign = textAlign,
    style = AppTypography.headlineSmallEmphasized,
  )
}

@Composable
internal fun screenHeaderText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
  Text(
    text = text,
    modifier = modifier.semantics { heading() },
    color = ColorTokens.textText,
    textAlign = textAlign,
    style = AppTypography.headlineSmallEmphasized,
  )
}

@Composable
internal fun sectionHeaderText(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  textAlign: TextAlign? = null,
) {
  // Same heading semantics as the screen header, but with the smaller titleMedium style for a
  // lower level.
  Text(
    text = text,
    modifier = modifier.semantics { heading() },
    color = ColorTokens.textText,
    textAlign = textAlign,
    style = AppTypography.titleMedium,
  )
}

@Composable
internal fun sectionHeaderText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
  // Must match the AnnotatedString section header's color, style and semantics.
  Text(
    text = text,
    modifier = modifier.semantics { heading() },
    color = ColorTokens.textText,
    textAlign = textAlign,
    style = AppTypography.titleMedium,
  )
}
