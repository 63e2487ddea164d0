/*
 * Builds the home screen's top bar on the shared standard top bar, with a settings icon button in
 * the navigation slot and an optional inbox bell plus a customise menu in the actions row. All
 * display state (headers, tile size, balances, tooltip, unread count) comes in as parameters, and
 * every change goes back out through the passed callbacks, so the caller owns that state. The only
 * state kept here is whether the customise dropdown is open, held in CustomiseMenu. Each toggle
 * entry pairs a label and icon chosen from the current state with its callback, and every item
 * click runs its action and then closes the menu.
 */
package quabevio

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.ui.compose.DecorIcon
import app.ui.compose.IconButtonWithNotificationDot
import app.ui.compose.Tooltip
import app.ui.compose.bodyText
import app.ui.compose.standardTopBar as StandardTopBar

import app.theme.ColorTokens

import app.util2.AnalyticsSource
import app.util2.LocalAnalyticsTracker

/**
 * The settings button is placed in the navigation icon slot, while navHandler is passed as the
 * navigation click.
 */
@Composable
internal fun AccountListTopBar(
    navHandler: () -> Unit,
    showHeaders: Boolean?,
    largeTiles: Boolean,
    showBalances: Boolean,
    showTooltip: Boolean,
    notificationCount: Int?,
    toggleBalancesAction: () -> Unit,
    toggleHeadersAction: () -> Unit,
    toggleTileSizeAction: () -> Unit,
    settingsClickAction: () -> Unit,
    customiseAction: () -> Unit,
    onTooltipDismissed: () -> Unit,
    showInboxAction: () -> Unit,
) = StandardTopBar(
    title = "Home",
    actions = {
        topBarActions(
            notificationCount,
            showTooltip, onTooltipDismissed, showInboxAction,
            showHeaders,
            largeTiles, showBalances,
            toggleBalancesAction, toggleHeadersAction,
            toggleTileSizeAction, customiseAction,
        )
    },
    navigationIcon = { navigationIcon(settingsClickAction) },
    onNavigationClick = navHandler,
)

/**
 * Lays out the actions row in order: the inbox button first, then the customise menu wrapped in a
 * tooltip that shows while showTooltip is true and reports dismissal through onTooltipDismissed.
 */
@Composable
private fun RowScope.topBarActions(
    notificationCount: Int?,
    showTooltip: Boolean,
    onTooltipDismissed: () -> Unit,
    onInbox: () -> Unit,
    showHeaders: Boolean?,
    largeTiles: Boolean,
    showBalances: Boolean,
    toggleBalancesAction: () -> Unit,
    toggleHeadersAction: () -> Unit,
    toggleTileSizeAction: () -> Unit,
    customiseAction: () -> Unit,
) {
    // The inbox button is only shown once the notification count is known
    notificationCount?.let { count ->
        IconButtonWithNotificationDot(
            showDot = count > 0,
            onClick = onInbox,
        ) {
            // For example, a count of 3 shows the dot and the unread description, 0 shows the
            // plain bell with no dot, and null leaves out the button entirely.
            notificationsIcon(count)
        }
    }
    Tooltip(
        title = "Customise your home screen",
        body = "Explore how you can personalise your home screen.",
        showTooltip,
        onDismiss = onTooltipDismissed,
    ) {
        customiseMenuSection(
            showHeaders, largeTiles, showBalances,
            toggleBalancesAction, toggleHeadersAction,
            toggleTileSizeAction, customiseAction,
        )
    }
}

@Composable
private fun BoxScope.notificationsIcon(unreadCount: Int) {
    // Screen readers hear only whether any notifications are unread, not how many.
    val description = when {
        unreadCount > 0 -> "Notifications inbox unread notifications"
        else -> "Notifications inbox"
    }
    val painter = painterResource(R.drawable.ic_bell)
    Icon(
        painter = painter,
        contentDescription = description,
        modifier = Modifier,
    )
}

/**
 * Passes every argument on to CustomiseMenu in the same order, keeping the tooltip content call
 * short.
 */
@Composable
private fun customiseMenuSection(
    showHeaders: Boolean?,
    largeTiles: Boolean,
    showBalances: Boolean,
    toggleBalancesAction: () -> Unit,
    toggleHeadersAction: () -> Unit,
    toggleTileSizeAction: () -> Unit,
    customiseAction: () -> Unit,
) {
    CustomiseMenu(
        showHeaders, largeTiles, showBalances,
        toggleBalancesAction, toggleHeadersAction, toggleTileSizeAction,
        customiseAction,
    )
}

@Composable
private fun navigationIcon(onClick: () -> Unit) {
    // Clicks here go to settingsClickAction, while navHandler is wired separately as the bar's
    // onNavigationClick.
    IconButton(onClick = onClick) {
        TopBarIcons.navIcon()
    }
}

@Composable
private fun CustomiseMenu(
    showHeaders: Boolean?,
    largeTiles: Boolean,
    showBalances: Boolean,
    toggleBalancesAction: () -> Unit,
    toggleHeadersAction: () -> Unit,
    toggleTileSizeAction: () -> Unit,
    customiseAction: () -> Unit,
) {
    // remember keeps the open flag across recompositions, but the flag starts closed again if this
    // menu leaves composition.
    var menuExpanded by remember { mutableStateOf(false) }
    // Because this toggles, a second tap on the menu icon closes an open menu.
    IconButton(onClick = { menuExpanded = !menuExpanded }) {
        TopBarIcons.menuIcon()
    }
    // The -4 dp x offset shifts the popup horizontally from its anchor, and a dismiss request such
    // as an outside tap closes it; the closeMenu lambda below writes its argument straight into
    // menuExpanded.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
        offset = DpOffset((-4).dp, 0.dp),
        containerColor = ColorTokens.neutralBackground,
        content = {
            customiseMenuItems(
                showBalances, toggleBalancesAction, showHeaders, toggleHeadersAction,
                largeTiles, toggleTileSizeAction, customiseAction,
            ) { menuExpanded = it }
        },
    )
}

/**
 * Builds the toggle entries from the current state and always appends the Customise entry last, so
 * the menu has three items when showHeaders is null and four when it is true or false.
 */
@Composable
private fun ColumnScope.customiseMenuItems(
    showBalances: Boolean,
    toggleBalancesAction: () -> Unit,
    showHeaders: Boolean?,
    toggleHeadersAction: () -> Unit,
    largeTiles: Boolean,
    toggleTileSizeAction: () -> Unit,
    customiseAction: () -> Unit,
    closeMenu: (Boolean) -> Unit,
) {
    // Each entry is (label, icon resource, action); the headers entry is left out when its state is unknown
    listOfNotNull(
        when {
            // The label names what a tap will do: while balances are shown the entry offers to
            // hide them, and both cases call the same toggleBalancesAction.
            showBalances -> Triple("Hide balances", R.drawable.ic_hide, toggleBalancesAction)
            else -> Triple("Show balances", R.drawable.ic_show, toggleBalancesAction)
        },
        when {
            // Both header states share one icon, and only the label changes.
            showHeaders == true -> Triple("Hide account headers", R.drawable.ic_headers, toggleHeadersAction)
            showHeaders == false -> Triple("Show account headers", R.drawable.ic_headers, toggleHeadersAction)
            else -> null
        },
        when {
            // largeTiles true gives "Large tiles" with the zoom-out icon, and false gives "Slim
            // tiles" with the zoom-in icon; both call toggleTileSizeAction.
            largeTiles -> Triple("Large tiles", R.drawable.ic_zoom_out, toggleTileSizeAction)
            else -> Triple("Slim tiles", R.drawable.ic_zoom_in, toggleTileSizeAction)
        },
    ).forEach { (text, iconRes, action) ->
        DropdownMenuItem(
            text = { menuItemText(Triple(text, iconRes, action)) },
            onClick = { onMenuItemClick(Triple(text, iconRes, action), closeMenu) },
            modifier = Modifier.semantics { menuItemRole(this) },
            leadingIcon = { menuItemIcon(Triple(text, iconRes, action)) },
        )
    }
    // The tracker is read here during composition because a CompositionLocal cannot be read inside
    // the non-composable onClick lambda.
    val localAnalyticsTracker = LocalAnalyticsTracker.current
    // On click, it logs a button click tagged "customise", runs customiseAction, and then closes
    // the menu.
    DropdownMenuItem(
        text = { TopBarIcons.customiseText() },
        onClick = {
            localAnalyticsTracker.trackClick(AnalyticsSource.BUTTON, "customise")
            customiseAction()
            closeMenu(false)
        },
        modifier = Modifier.semantics { customiseRole(this) },
        leadingIcon = { TopBarIcons.customiseLeadingIcon() },
        trailingIcon = { TopBarIcons.customiseTrailingIcon() },
    )
}

/**
 * Gives each toggle entry the Button role for accessibility services by setting role on the
 * semantics receiver.
 */
private fun SemanticsPropertyReceiver.menuItemRole(semantics: SemanticsPropertyReceiver) {
    role = Role.Button
}

/**
 * The text slot shows only the label, the first element of the triple.
 */
@Composable
private fun menuItemText(
    it: Triple<
            String,
            Int,
            () -> Unit,
            >,
) {
    bodyText(it.first)
}

/**
 * Runs the entry's action before closing, and passes false so that menuExpanded becomes false.
 */
private fun onMenuItemClick(
    it: Triple<
            String,
            Int,
            () -> Unit,
            >,
    closeMenu: (Boolean) -> Unit,
) {
    it.third()
    // Without this call, the dropdown would stay open after a toggle.
    closeMenu(false)
}

@Composable
private fun menuItemIcon(
    it: Triple<
            String,
            Int,
            () -> Unit,
            >,
) {
    // Draws the entry's drawable, the second element of the triple, through DecorIcon, with true
    // passed for every toggle entry.
    DecorIcon(it.second, true)
}

/**
 * Gives the Customise entry the same Button role as the toggle entries, so it is also announced as
 * a button.
 */
private fun SemanticsPropertyReceiver.customiseRole(semantics: SemanticsPropertyReceiver) {
    role = Role.Button
}
