/*
 * Draws a read-only dropdown with an optional title and subtitle, a text field showing the current
 * choice or the hint, a menu of options, and an optional error message below. Each option is a
 * pair of a visible label and a spoken description. The caller owns the selection and gets the
 * picked pair through onItemSelected. Only whether the menu is open is held here. The enabled and
 * error inputs set the colours, the border, the semantics and whether the menu can open at all.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MenuAnchorType as ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens
import design.textfield.TextFieldValidationError

/**
 * selected is never checked against the options: its first element is shown and its second is
 * spoken, so it need not be one of the listed pairs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeDropdown(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleDescription: String? = null,
    subtitle: String? = null,
    hint: String = "Select",
    optionsWithContentDescription: List<Pair<String, String>>,
    selected: Pair<String, String>?,
    onItemSelected: (Pair<String, String>) -> Unit,
    enabled: Boolean = true,
    error: String? = null,
    errorDescription: String? = null
) {
    // Open state is remembered, so it survives recomposition but goes back to closed if this
    // composable leaves the composition.
    val expanded = remember { mutableStateOf(false) }
    // Branch order sets priority: disabled beats error and error beats expanded, so an open menu
    // with an error still gets the negative border colour.
    val borderColor = when {
        enabled.not() -> ColorTokens.neutralBorder
        error != null -> ColorTokens.negativeNegative
        expanded.value -> ColorTokens.feedbackFeedback
        else -> ColorTokens.neutralBorder
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null) {
            Text(
                text = title,
                style = AppTypography.titleMedium,
                color = if (enabled) ColorTokens.textText else ColorTokens.textDisabled,
                modifier = Modifier.semantics {
                    // The description is only set when given; otherwise the title text itself is
                    // read out.
                    titleDescription?.let {
                        contentDescription = it
                    }
                }
            )
        }
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = if (enabled) ColorTokens.textWeak else ColorTokens.textDisabled,
                style = AppTypography.labelLarge
            )
        }
        // The icon tint shows an error only while enabled, and unlike the border it ignores
        // whether the menu is open.
        val trailingIconColor = when {
            enabled && error != null -> ColorTokens.negativeNegative
            enabled -> ColorTokens.textInteraction
            else -> ColorTokens.textDisabled
        }
        val textFieldShape = RoundedCornerShape(8.dp)
        val backgroundColor = when {
            enabled -> ColorTokens.neutralBackground
            else -> ColorTokens.neutralBackgroundDisabledWeak
        }
        // Indicator lines are transparent so the Box border is the only outline.
        // errorContainerColor takes effect because isError is passed to the field below.
        val textFieldColor = TextFieldDefaults.colors(
            focusedTextColor = ColorTokens.textWeak,
            disabledTextColor = ColorTokens.textDisabled,
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
            disabledContainerColor = backgroundColor,
            errorContainerColor = ColorTokens.negativeNegativeWeak,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
        // Clip comes before border so the content is cut to the rounded shape. The border is 3dp
        // only while enabled and open. Without an error, an empty Modifier keeps the chain
        // unchanged.
        val modifierWithSemantics = Modifier
            .padding(top = 8.dp)
            .clip(textFieldShape)
            .border(width = if (enabled && expanded.value) 3.dp else 1.dp, color = borderColor, shape = textFieldShape)
            .then(error?.let {
                Modifier.semantics {
                    this.error(it)
                }
            } ?: Modifier)
        Box(
            modifier = modifierWithSemantics,
            contentAlignment = Alignment.CenterStart
        ) {
            // A tap on the anchor flips the state through onExpandedChange. The clickable only
            // ever sets it to true, and only when enabled.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = !expanded.value },
                modifier = Modifier.clickable(enabled = enabled) {
                    expanded.value = true
                }
            ) {
                // The hint is shown whenever nothing is selected.
                val textFieldText = selected?.first ?: hint
                val textFieldTextStyle = AppTypography.titleSmall
                val isInError = error != null
                val textFieldModifier = Modifier
                    .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                    .fillMaxWidth()
                    .background(color = ColorTokens.neutralBackground)
                    .clearAndSetSemantics {
                        // This replaces the field's own text semantics. For example, selected
                        // ("Mon", "Monday") shows Mon but is announced as Monday. With no
                        // selection, the hint is both shown and announced.
                        contentDescription = selected?.second ?: hint
                    }
                // onValueChange does nothing because the field is read-only; the shown value
                // changes only when the caller passes a new selected.
                TextField(
                    value = textFieldText,
                    onValueChange = {},
                    readOnly = true,
                    enabled = enabled,
                    textStyle = textFieldTextStyle,
                    trailingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                            contentDescription = null,
                            tint = trailingIconColor
                        )
                    },
                    isError = isInError,
                    colors = textFieldColor,
                    modifier = textFieldModifier
                )
                // Also gated on enabled, so a true state left over after disabling shows no menu.
                // The menu reappears if the dropdown is enabled again while still true.
                ExposedDropdownMenu(
                    expanded = expanded.value && enabled,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier.background(color = ColorTokens.neutralBackground)
                ) {
                    // Each pair is destructured. The click hands back a new pair with the same two
                    // values, then closes the menu.
                    optionsWithContentDescription.forEach { (label, contentDescription) ->
                        DropdownMenuItem(
                            text = { DropdownItemLabel(contentDescription, label) },
                            onClick = {
                                onItemSelected(label to contentDescription)
                                expanded.value = false
                            }
                        )
                    }
                }
            }
        }
        // Spacing and the message appear only with an error. errorDescription may be null.
        if (error != null) {
            Spacer(modifier = Modifier.height(8.dp))
            TextFieldValidationError(errorMessage = error, contentDescription = errorDescription)
        }
    }
}

/**
 * The label is visible text, and the paired description, when non-null, is what accessibility
 * services read instead.
 */
@Composable
private fun DropdownItemLabel(contentDescription: String?, text: String) {
    Text(
        text = text,
        style = AppTypography.bodyMedium,
        color = ColorTokens.textStrong,
        modifier = Modifier.semantics(contentDescription)
    )
}

/**
 * Shares its name with the library semantics but takes a nullable string. With null, no
 * description is set and the visible text is read.
 */
private fun Modifier.semantics(contentDescription: String?): Modifier {
    return semantics {
        contentDescription?.let {
            this.contentDescription = it
        }
    }
}
