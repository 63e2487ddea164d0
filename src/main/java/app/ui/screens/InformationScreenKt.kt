/*
 * Builds a full-height information screen: a scrollable upper area with an image, a centred title
 * and optional extra content, above a fixed bottom area with up to three stacked full-width
 * buttons. The outer column splits the height between the two, and the scroll state made in the
 * upper area decides whether a divider is drawn above the buttons. The divider is widened by the
 * overlapWidthOfParent modifier. The second overload turns an optional body string into the
 * content slot of the first and leaves the alignment, arrangement and icon parameters at their
 * defaults.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose.tertiaryButton

/**
 * icon is the picture under the name that some callers give imageContent; it wins when both are
 * given.
 */
@Composable
fun InformationScreen(
    modifier: Modifier = Modifier.padding(16.dp),
    imageContent: @Composable () -> Unit = {},
    title: String,
    primaryText: String? = null,
    secondaryText: String? = null,
    tertiaryText: String? = null,
    secondaryEnabled: Boolean = true,
    onPrimaryClick: (String) -> Unit = {},
    onSecondaryClick: (String) -> Unit = {},
    onTertiaryClick: (String) -> Unit = {},
    priority: ButtonPriority = ButtonPriority.REGULAR,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    vertical: Arrangement.Vertical = Arrangement.Center,
    icon: (@Composable () -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The caller's modifier comes first, so the default 16dp padding sits outside the background
    // and the background fills only the padded area.
    Column(
        modifier = modifier
            .background(ColorTokens.neutralBackground())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val state = rememberScrollState()
        // weight(1f) gives this column all the height the button column leaves, so the buttons
        // stay pinned at the bottom and only this part scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(state),
            verticalArrangement = vertical,
            horizontalAlignment = horizontal,
        ) {
            (icon ?: imageContent)()

            Spacer(Modifier.height(24.dp))

            // ButtonPriority.HIGH switches both the style and the colour; every other priority
            // gets the regular headline look.
            Text(
                text = title,
                modifier = Modifier
                    .testTag("information screen title test tag")
                    .semantics { heading() }
                    .fillMaxWidth(),
                style =
                    if (priority == ButtonPriority.HIGH)
                        AppTypography.displayLarge
                    else
                        AppTypography.headlineLargeEmphasized,
                color =
                    if (priority == ButtonPriority.HIGH)
                        ColorTokens.textStrong()
                    else
                        ColorTokens.textText(),
                textAlign = TextAlign.Center
            )
            // The 16dp gap is added only when a content lambda is passed, so a title-only screen
            // ends right at the title.
            if (content != null) {
                Spacer(Modifier.height(16.dp))

                content()
            }
        }

        // - Horizontal divider between content and bottom area
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The divider shows only while more content lies below the visible part of the scroll
            // area, and it disappears once the user reaches the end.
            if (state.canScrollForward) {
                // The 16dp overlap matches the default outer padding, so with that default the
                // line runs across the padding to both edges.
                HorizontalDivider(
                    modifier = Modifier
                        .overlapWidthOfParent(16.dp),
                    color = ColorTokens.neutralBorderWeak()
                )
            }

            // Each button appears only when its label is non-null and gets a 16dp gap above it.
            // Its click callback is given that same label.
            primaryText?.let { text ->
                Spacer(Modifier.height(16.dp))
                primaryButton(
                    text = text,
                    onClick = {
                        onPrimaryClick(text)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            secondaryText?.let { text ->
                Spacer(Modifier.height(16.dp))
                // Only the secondary button can be disabled. The primary and tertiary buttons are
                // always enabled.
                secondaryButton(
                    text = text,
                    onClick = {
                        onSecondaryClick(text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = secondaryEnabled
                )
            }

            tertiaryText?.let { text ->
                Spacer(Modifier.height(16.dp))
                tertiaryButton(
                    text = text,
                    onClick = {
                        onTertiaryClick(text)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Lets the content grow wider than the width its parent allows, by the given overlap on each side.
 */
@Composable
fun Modifier.overlapWidthOfParent(overlap: Dp): Modifier = this.layout { measurable, constraints ->
    val overlapPx = overlap.roundToPx() * 2
    // The overlap is doubled to cover both sides. For example, 16dp at density 2 is 32px, so a
    // 300px limit becomes 364px. The minimum width is left as given.
    val placeable = measurable.measure(
        constraints.copy(maxWidth = constraints.maxWidth + overlapPx)
    )
    // Reporting a size wider than the constraints makes Compose clamp it and centre the wider
    // content, so it sticks out by the overlap on the left and on the right.
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}

@Composable
fun InformationScreen(
    modifier: Modifier = Modifier
        .padding(16.dp),
    imageContent: @Composable () -> Unit,
    title: String,
    body: String?,
    primaryText: String? = null,
    secondaryText: String? = null,
    tertiaryText: String? = null,
    secondaryEnabled: Boolean = true,
    onPrimaryClick: (String) -> Unit = {},
    onSecondaryClick: (String) -> Unit = {},
    onTertiaryClick: (String) -> Unit = {},
    priority: ButtonPriority = ButtonPriority.REGULAR
) {
    // The trailing lambda is always non-null, so the 16dp spacer above the content is added even
    // when body is null.
    return InformationScreen(
        modifier = modifier,
        imageContent = imageContent,
        title = title,
        primaryText = primaryText,
        secondaryText = secondaryText,
        tertiaryText = tertiaryText,
        secondaryEnabled = secondaryEnabled,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
        onTertiaryClick = onTertiaryClick,
        priority = priority) {
            body?.let { body ->
                bodyText(
                    text = body,
                    modifier = Modifier.testTag("information screen body test tag"),
                    textAlign = TextAlign.Center
                )
            }
    }
}
