package ui.managedevices

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.PushNotificationScreen

/**
 * The contents of the device set-up screens that are hosted by plain compose fragments.
 */
object ComposableFactory {
    /** The push-notification opt-in after enrolment. */
    val pushNotificationScreen: @Composable () -> Unit = { PushNotificationScreen() }
}
