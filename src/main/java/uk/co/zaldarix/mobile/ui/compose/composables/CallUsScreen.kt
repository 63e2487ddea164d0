/*
 * Builds a non-scrolling contact screen with two tappable number rows, one for calling from the UK
 * and one from abroad, framed by dividers and followed by a footnote text from textResId.
 * CallUsScreen lays out the scaffold and hands each number, together with the shared
 * callUsClickAction, to CallUsTableRow. That row calls the callback with its own number when
 * tapped. Callers can replace the numbers drawn from ContactType and the default footnote, and can
 * add content above the rows through topInfo.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.ScreenScaffold
import app.util3.ContactType
import app.util3.TextFormatter

@Composable
public fun CallUsScreen(
  ukNumber: String = ContactType.SupportUk.c(),
  abroadNumber: String = ContactType.SupportAbroad.c(),
  topBar: @Composable () -> Unit,
  callUsClickAction: (String) -> Unit,
  @StringRes textResId: Int = R.string.login_call_us_lines_open_text,
  topInfo: @Composable () -> Unit = {},
) {
    // scrollable = false means the content does not scroll inside the scaffold, so long text or
    // large fonts cannot be scrolled into view here.
    ScreenScaffold(topBar = topBar, scrollable = false) {
      topInfo()
       HorizontalDivider(modifier = Modifier.fillMaxWidth())
      CallUsTableRow(
       label = stringResource(id = R.string.call_from_uk_title),
       value = ukNumber,
       onClick = callUsClickAction)
      // This divider is inset 16dp from the start, while the outer ones span full width, so it
      // separates the two rows inside one group.
      HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
      CallUsTableRow(
       label = stringResource(id = R.string.call_from_abroad_title),
       value = abroadNumber,
       onClick = callUsClickAction)
      HorizontalDivider(modifier = Modifier.fillMaxWidth())
      Spacer(modifier = Modifier.height(height = 24.dp))
     Text(text=stringResource(textResId),
      modifier = Modifier.padding(horizontal = 16.dp),
      color= ColorTokens.getTextWeak(),
     style = AppTypography.labelMediumEmphasized)
    }
}

@Composable
@OptIn(ExperimentalLayoutApi::class)
internal fun CallUsTableRow(
  label: String,
  value: String,
  onClick: (String) -> Unit,
) {
     // Keyed on onClick and value, so the same lambda survives recomposition and is rebuilt only
     // when either changes; a tap then always passes the current number.
     val onClickAction = remember(onClick, value) { {onClick(value)} }
      FlowRow(modifier = Modifier.clickable(onClick = onClickAction, role = Role.Button)
          .padding(horizontal = 16.dp)
          .padding(vertical = 12.dp)
      ) {
      // weight(1f) gives the label the leftover width, and FlowRow can wrap the number onto its
      // own line when both do not fit.
      Text(
        text = label,
        modifier = Modifier.weight(1f).width(intrinsicSize = IntrinsicSize.Max),
        color=ColorTokens.getTextText(),
        style = AppTypography.bodyLarge, textAlign = TextAlign.Start)
           // Screen readers get the result of TextFormatter.spaceDigits(value) instead of the raw
           // number text, and the lambda is cached per value.
           val semanticsLambda = remember(value) {
           { semantics: SemanticsPropertyReceiver ->
            semantics.contentDescription = TextFormatter.spaceDigits(value)
            }
          }
      Text(
       text = value,
        modifier = Modifier.semantics(properties = semanticsLambda),
        color = ColorTokens.getTextInteraction(),
        style = AppTypography.bodyMedium, textAlign = TextAlign.End)
 }
}
