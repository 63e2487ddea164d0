/*
 * Supplies the push notification screen by reusing a ready-made composable from ComposableFactory.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable

import ui.managedevices.ComposableFactory

class PushNotificationFragment : PushNotificationFragmentBase() {

    override val content: @Composable () -> Unit = ComposableFactory.pushNotificationScreen
}
