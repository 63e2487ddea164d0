package app.util2

import analytics2.AnalyticsTracker
import androidx.compose.runtime.Composable

/**
 * Tracks a page when it enters the composition, once. The names after the category are the rest
 * of the page's state name, in order: with one name it is the screen; with two, the sub-area and
 * the screen; any further names make up the state. Null names are left out, so
 * trackScreen(PAYMENTS, "makepayment", "reviewtransfer") tracks "and:payments:makepayment:reviewtransfer".
 * Data entries with a null value are left out.
 */
@Composable
fun trackScreen(area: AnalyticsCategory, vararg names: String?, data: Map<String, String?>? = null) {
    val parts = names.filterNotNull()
    val subArea = if (parts.size >= 2) parts[0] else null
    val screen = if (parts.size >= 2) parts[1] else parts.firstOrNull().orEmpty()
    val state = if (parts.size > 2) parts.drop(2).joinToString(":") else null
    TrackScreen(
        area = area,
        subArea = subArea,
        screen = screen,
        state = state,
        data = data?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
    )
}

/**
 * Tracks a state by its whole name, as a view model does when its screen opens.
 */
fun trackScreen(analyticsHelper: AnalyticsTracker, stateName: String) =
    analyticsHelper.trackState(stateName, null)

fun trackState(analyticsHelper: AnalyticsTracker, stateName: String) =
    analyticsHelper.trackState(stateName, null)

fun trackPage(analyticsHelper: AnalyticsTracker, stateName: String) =
    analyticsHelper.trackState(stateName, null)

fun trackPageView(analyticsHelper: AnalyticsTracker, stateName: String) =
    analyticsHelper.trackState(stateName, null)

fun trackEvent(analyticsHelper: AnalyticsTracker, stateName: String) =
    analyticsHelper.trackState(stateName, null)

/**
 * Tracks a state by its whole name, called on the tracker: analyticsHelper.trackPageView(name).
 * The tracker sends state names as they are, so enableHashing changes nothing.
 */
@JvmName("trackPageViewOn")
fun AnalyticsTracker.trackPageView(name: String, enableHashing: Boolean = false) = trackState(name, null)

/**
 * Tracks a screen by its whole state name, called on the tracker: analyticsHelper.trackScreen(name).
 * A screen view (isScreenView) is tracked as its state too.
 */
@JvmName("trackScreenOn")
fun AnalyticsTracker.trackScreen(name: String, isScreenView: Boolean = false) = trackState(name, null)
