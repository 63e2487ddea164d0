/*
 * Draws a quick action as an icon button with a centered label, stacked in a Column when vertical
 * or side by side in a Row otherwise. QuickActionButton first gets a container modifier from
 * quickActionClickable that handles clicks and merges descendant semantics under the label's
 * description. The icon button and text then clear their own semantics, so assistive tools meet
 * one button node. Taps on the icon and on the container both call action.onClick.
 */
package app.quickactions2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun QuickActionButton(
    action: QuickActionItem,
    vertical: Boolean,
    modifier: Modifier = Modifier,
    outlined: Boolean = false,
) {
    // The caller's modifier is extended here, so any size or padding passed in applies to the
    // whole clickable container rather than to the icon.
    val clickModifier = quickActionClickable(modifier, action)

    if (vertical) {
        Column(
            modifier = clickModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon button keeps its own onClick, so a tap on it fires action.onClick directly
            // instead of through the container.
            QuickActionIconButton(action.icon, outlined, action.onClick)
            // Top padding separates the label from the icon above it; the Row branch pads at the
            // start instead.
            QuickActionText(
                text = action.label.text,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    } else {
        Row(
            modifier = clickModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            QuickActionIconButton(action.icon, outlined, action.onClick)
            QuickActionText(
                text = action.label.text,
                modifier = Modifier.padding(start = 4.dp),
            )
        }
    }
}

@Composable
fun QuickActionIconButton(
    icon: Int,
    outlined: Boolean,
    onClick: () -> Unit,
) {
    // Outlined buttons use the default outlined colors, while filled ones take textStrong as
    // container color and pair it with the textReverse tint below.
    val colors = if (outlined) {
        IconButtonDefaults.outlinedIconButtonColors()
    } else {
        IconButtonDefaults.iconButtonColors(
            containerColor = ColorTokens.instance.textStrong,
        )
    }

    // Only the outlined variant gets a 2 dp brand border; null leaves the filled button without
    // one.
    val border = if (outlined) {
        BorderStroke(
            width = 2.dp,
            color = ColorTokens.instance.brandBorder,
        )
    } else {
        null
    }

    val tint = if (outlined) {
        ColorTokens.instance.brandBackground
    } else {
        ColorTokens.instance.textReverse
    }

    OutlinedIconButton(
        onClick = onClick,
        // The surrounding clickable container supplies the accessibility description.
        modifier = Modifier
            .size(44.dp)
            .clearAndSetSemantics { },
        colors = colors,
        border = border,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint,
        )
    }
}

@Composable
fun QuickActionText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Semantics are cleared so the label is not read a second time; the container's merged
    // description already covers it.
    Text(
        text = text,
        modifier = modifier.clearAndSetSemantics { },
        color = ColorTokens.instance.textStrong,
        textAlign = TextAlign.Center,
        style = AppTypography.labelLarge,
    )
}

@Composable
fun quickActionClickable(
    modifier: Modifier,
    action: QuickActionItem,
): Modifier {
    // remember keeps one interaction source across recompositions at this call site.
    val interactionSource = remember { MutableInteractionSource() }

    // With indication set to null the container shows no press feedback of its own, and
    // Role.Button plus mergeDescendants make it announce as one button.
    return modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
            onClick = action.onClick,
        )
        .semantics(mergeDescendants = true) {
            contentDescription = action.label.description
        }
}
