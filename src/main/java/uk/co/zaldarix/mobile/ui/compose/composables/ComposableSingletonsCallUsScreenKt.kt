/*
 * Holds five composable lambdas as mutable Java-visible fields, each calling one of the object's
 * content functions, so callers can pass a ready-made lambda or swap one out. callUsScreenContent
 * wires titleLambda and topInfoLambda into CallUsScreen, so reassigning either field changes what
 * that screen shows.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.standardTopBar

// Placeholder composable lambdas and sample content used with CallUsScreen.
@Suppress("ktlint:standard:function-naming", "unused")
object ComposableSingletonsCallUsScreenKt {
    @JvmField
    var emptyLambda: @Composable () -> Unit = { emptyContent() }

    @JvmField
    var titleLambda: @Composable () -> Unit = { callUsTitleContent() }

    @JvmField
    var topInfoLambda: @Composable () -> Unit = { topInfoContent() }

    @JvmField
    var callUsScreenLambda: @Composable () -> Unit = { callUsScreenContent() }

    @JvmField
    var callFromUkLambda: @Composable () -> Unit = { callFromUkContent() }

    @Composable
    fun topInfoContent() {
        Text(text = "Add top info content here")
    }

    @Composable
    fun callUsScreenContent() {
        // The two fields are read when this runs, so a reassignment shows up the next time this
        // content composes; the click action ignores its argument and does nothing.
        CallUsScreen(
            topBar = titleLambda,
            callUsClickAction = { _ ->
            },
            topInfo = topInfoLambda,
        )
    }

    @Composable
    fun callFromUkContent() {
        // The row's click handler takes one argument, which is ignored here, so tapping the row
        // has no effect.
        CallUsTableRow(
            label = "Call from the UK",
            value = "+44 20 7946 0018",
            onClick = { _ ->
            },
        )
    }

    /**
     * Emits nothing, so emptyLambda fills a slot that must be given but should draw nothing.
     */
    @Composable
    fun emptyContent() {
    }

    @Composable
    fun callUsTitleContent() {
        standardTopBar(
            title = "Call Us Screen Title",
            navigationIcon = null,
        )
    }
}
