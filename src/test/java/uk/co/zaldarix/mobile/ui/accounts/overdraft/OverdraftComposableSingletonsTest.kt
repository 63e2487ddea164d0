package uk.co.zaldarix.mobile.ui.accounts.overdraft

import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * The overdraft screens' composable lambdas that take a receiver or an argument are held under
 * three-parameter function types: their holders load, and hand each one out.
 */
class OverdraftComposableSingletonsTest {

    @Test
    fun theThreeParameterLambdas_loadWithTheirHolders() {
        assertNotNull(ComposableSingletonsCheckYourDetailsScreenKt.cancelButtonText)
        assertNotNull(ComposableSingletonsCheckYourDetailsScreenKt.detailRow)
        assertNotNull(ComposableSingletonsConfirmYourAddressScreenKt.cancelButtonText)
        assertNotNull(ComposableSingletonsEnterDesiredLimitScreenKt.cancelButtonText)
        assertNotNull(ComposableSingletonsEnterDesiredLimitScreenKt.emptyScreenContent)
    }
}
