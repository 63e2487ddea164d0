/*
 * Defines three static composition locals and one composable that installs them, plus the URI
 * handler, around its content. When no provider is present, each local falls back to a default: a
 * tracker and a visibility object that do nothing, and a map resolver that returns each key
 * unchanged. Each parameter defaults to the value already in scope, so a caller can override one
 * and pass the rest through.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler

/**
 * A static local does not track its reads, so changing a provided value recomposes the whole
 * subtree under the provider.
 */
val LocalAnalyticsTracker: ProvidableCompositionLocal<Analytics> = staticCompositionLocalOf { defaultAnalyticsTracker() }

val LocalStringResolver: ProvidableCompositionLocal<KeyValueStore> = staticCompositionLocalOf { defaultStringResolver() }

val LocalVisibility: ProvidableCompositionLocal<Visibility> = staticCompositionLocalOf { defaultVisibility() }

fun defaultAnalyticsTracker(): Analytics = NoOpAnalyticsTracker()

fun defaultVisibility(): Visibility = NoOpVisibility()

fun defaultStringResolver(): KeyValueStore = MapStringResolver()

@Composable
fun ProvideCompositionLocals(
    analytics: Analytics = LocalAnalyticsTracker.current,
    stringResolver: KeyValueStore = LocalStringResolver.current,
    visibility: Visibility = LocalVisibility.current,
    uriHandler: UriHandler = LocalUriHandler.current,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalAnalyticsTracker provides analytics,
        LocalStringResolver provides stringResolver,
        LocalVisibility provides visibility,
        LocalUriHandler provides uriHandler
    ) {
        content()
    }
}
