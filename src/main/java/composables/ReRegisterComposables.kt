package composables

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.ReRegisterScreen

/**
 * The content of the re-register screen.
 */
object ReRegisterComposables {
    fun reRegisterContent(): @Composable () -> Unit = { ReRegisterScreen() }
}
