/*
 * Each lambda is stored as a val in a nested object, so it is created once when that object is
 * first used and then reused.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Composable lambdas that capture nothing, shared as single instances.
object ComposableSingletons {
    object ManageDevicesDeregisterErrorScreenLambdas {
        /**
         * Passes an empty trailing lambda, so that callback does nothing.
         */
        val deregisterErrorScreenLambda1: @Composable () -> Unit = {
            ManageDevicesDeregisterErrorScreen {}
        }

        val deregisterErrorScreenLambda2: @Composable () -> Unit = {
            ManageDevicesDeregisterErrorScreenLandscapePreview()
        }
    }

    object ManageOtherDevicesScreenLambdas {
        /**
         * The LazyItemScope receiver lets this lambda serve as an item's content in a lazy list.
         */
        val manageOtherDevicesItemLambda: @Composable LazyItemScope.() -> Unit = {
            OtherDevicesTitle()
        }
    }
}
