/*
 * Builds a full-screen layout. Screen folds its alias parameters into one set of values, hands a
 * top bar and content to ScreenScaffold, and can lay a loading overlay on top. ScreenScaffold
 * places the content in a Material scaffold column that can scroll.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import compose.AccountBalance

/**
 * The default navigation handler is resolved on each call that omits onNavigationClick.
 * isScrollable, onBackClick, onBackPressed, onBack, topBarActions and content are the names that
 * some callers give scrollable, onNavigationClick, actions and screenContent; isLoading lays the
 * loading overlay over the screen, and style picks its background.
 */
@Composable
fun Screen(title: String? = null, accountBalance: AccountBalance? = null, scrollable: Boolean = true, topBar: @Composable () -> Unit = {}, onNavigationClick: () -> Unit = NavHandlers.resolveNavHandler(), actions: @Composable RowScope.() -> Unit = {}, withBottomNav: Boolean = true, withTopPadding: Boolean = false, showBackButton: Boolean = true, navigationIcon: (@Composable () -> Unit)? = NavigationIcons.back, isLoading: Boolean = false, isScrollable: Boolean = scrollable, onBackClick: () -> Unit = onNavigationClick, onBackPressed: () -> Unit = onBackClick, onBack: () -> Unit = onBackPressed, topBarActions: @Composable RowScope.() -> Unit = actions, style: ScreenStyle = ScreenStyle.Default, content: (@Composable ColumnScope.() -> Unit)? = null, screenContent: @Composable ColumnScope.() -> Unit = { content?.invoke(this) }) {
    // A Box stacks its children, so anything emitted after the scaffold draws over it across the
    // whole screen.
    Box(Modifier.fillMaxSize()) {
        // Back handling falls through onBack, onBackPressed, onBackClick and onNavigationClick, so
        // the first of these that a caller sets wins. Likewise, screenContent overrides content,
        // which is then never invoked. When showBackButton is false, no navigation icon is passed,
        // whatever navigationIcon holds.
        ScreenScaffold(scrollable = isScrollable, topBar = { standardTopBar(title = title, subtitle = accountBalance, actions = topBarActions, navigationIcon = if (showBackButton) navigationIcon else null, onNavigationClick = onBack) }, withBottomNav = withBottomNav, withTopPadding = withTopPadding, containerColor = style.containerColor) { screenContent() }
        // The overlay is emitted last so it sits above the scaffold while isLoading is true.
        if (isLoading) LoadingOverlay()
    }
}

/**
 * WithBottomNav receives the flag before the Scaffold is emitted. A null containerColor falls back
 * to the theme background.
 */
@Composable
fun ScreenScaffold(scrollable: Boolean = true, topBar: @Composable () -> Unit, withBottomNav: Boolean = true, withTopPadding: Boolean = false, containerColor: Color? = null, screenContent: @Composable ColumnScope.() -> Unit) {
    WithBottomNav(withBottomNav)
    // Zero top and bottom insets keep the scaffold from adding system bar space to innerPadding.
    // The bottom and horizontal padding come after verticalScroll, so they sit inside the scrolled
    // content and move with it. The horizontal 16dp is applied only when withTopPadding is true,
    // and no top padding is added here.
    Scaffold(modifier = Modifier.semantics { isTraversalGroup = true }, topBar = topBar, containerColor = containerColor ?: MaterialTheme.colorScheme.background, contentWindowInsets = WindowInsets(top = 0.dp, bottom = 0.dp)) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).fillMaxSize()
            .then(if (scrollable) { Modifier.verticalScroll(rememberScrollState()) } else { Modifier })
            .padding(bottom = 16.dp).padding(horizontal = if (withTopPadding) 16.dp else 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { screenContent()
        }
    }
}
