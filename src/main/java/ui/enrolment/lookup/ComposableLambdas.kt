package ui.enrolment.lookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerNumberRequestScreen

/**
 * The contents of the customer look-up's steps, shared by their fragments.
 */
class ComposableLambdas {
    /** The step where the customer number is typed. */
    fun content(): @Composable () -> Unit = { CustomerNumberRequestScreen() }

    companion object {
        val lambdas = ComposableLambdas()
    }
}
