/*
 * Builds the app's top app bars in Jetpack Compose. standardTopBar turns an optional title and
 * account-balance subtitle into a title slot and passes it, with actions and navigation, to
 * baseTopBar. baseTopBar wraps a Material3 TopAppBar and ties the system back gesture to the same
 * callback as the on-screen navigation button. Small non-composable helpers set accessibility
 * semantics: the title is a heading, the subtitle is described by the balance, and the navigation
 * button gets a traversal index.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTypography
import app.theme.ColorTokens
import compose.AccountBalance

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun baseTopBar(
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = StandardTopBarSingletons.thirdRowSlot,
    navigationIcon: @Composable (() -> Unit)? = ComposableSingletons.navigationIconSlot,
    onNavigationClick: (() -> Unit)? = NavHandlers.resolveNavHandler()
) {
    // System back is only intercepted when a navigation action exists
    BackHandler(enabled = onNavigationClick != null) {
        onNavigationClick?.invoke()
    }
    // Zero window insets mean the bar adds no status-bar padding, so the enclosing layout must
    // handle it. The colors are positional: container background, unspecified scrolled container,
    // the interaction color for the navigation icon, text color for the title, and the interaction
    // color for actions.
    TopAppBar(
        title = title,
        navigationIcon = { navigationButton(onNavigationClick != null, navigationIcon, onNavigationClick) },
        actions = actions,
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(
            ColorTokens.neutralBackground,
            Color.Unspecified,
            ColorTokens.textInteraction,
            ColorTokens.textText,
            ColorTokens.textInteraction
        )
    )
}

@Composable
fun navigationButton(
    showNavigation: Boolean,
    navigationIcon: @Composable (() -> Unit)?,
    onNavigationClick: (() -> Unit)?
) {
    if (showNavigation && navigationIcon != null) {
        IconButton(
            { runNavigationAction(onNavigationClick) },
            Modifier
                .testTag("app_bar_nav_button_test_tag")
                .semantics(false) { setTraversalOrder(this) }
        ) {
            navigationIconContent(navigationIcon)
        }
    }
}

fun setTraversalOrder(semantics: SemanticsPropertyReceiver) {
    semantics.traversalIndex = 1.0f
}

fun runNavigationAction(action: (() -> Unit)?) {
    action?.invoke()
}

@Composable
fun navigationIconContent(navigationIcon: @Composable () -> Unit) {
    navigationIcon()
}

@Composable
fun cancelToolbarAction(onClickAction: () -> Unit) {
    // The button's content comes from a shared slot; only the click handler varies per caller.
    TextButton(
        onClickAction,
        content = StandardTopBarSingletons.cancelTextSlot
    )
}

@Composable
fun standardTopBar(
    title: String? = null,
    subtitle: AccountBalance? = null,
    titleContentDescription: String? = title,
    actions: @Composable RowScope.() -> Unit = StandardTopBarSingletons.firstRowSlot,
    navigationIcon: (@Composable () -> Unit)? = ComposableSingletons.navigationIconSlot,
    onNavigationClick: (() -> Unit)? = NavHandlers.resolveNavHandler()
) {
    baseTopBar(
        { standardTopBarContent(title, subtitle, titleContentDescription) },
        actions,
        navigationIcon,
        onNavigationClick
    )
}

@Composable
fun standardTopBarContent(
    title: String?,
    subtitle: AccountBalance?,
    titleContentDescription: String?
) {
    // With a null title nothing is drawn, even if a subtitle is given.
    if (title != null) {
        if (subtitle != null) {
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.Start
            ) {
                titleText(title, titleContentDescription)
                // The subtitle is cut to one ellipsized line, while screen readers get the
                // balance's description instead of the shown text.
                Text(
                    subtitle.text(),
                    Modifier.semantics(false) { subtitleSemantics(subtitle, this) },
                    ColorTokens.textWeak,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.labelLarge
                )
            }
        } else {
            titleText(title, titleContentDescription)
        }
    }
}

fun subtitleSemantics(accountBalance: AccountBalance, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = accountBalance.description()
}

@Composable
fun titleText(text: String, contentDescription: String? = null) {
    Text(
        text,
        Modifier.semantics(false) { titleSemantics(contentDescription, this) },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTypography.titleMedium
    )
}

fun titleSemantics(contentDescription: String?, semantics: SemanticsPropertyReceiver) {
    // When no description is given, the visible text is what gets read.
    if (contentDescription != null) {
        semantics.contentDescription = contentDescription
    }
    // Marked as a heading in every case, so accessibility heading navigation can jump to the
    // title.
    semantics.heading()
}
