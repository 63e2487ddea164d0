package uk.co.zaldarix.mobile.ui.customer.cdd

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand
import uk.co.zaldarix.mobile.domain.customer.models.InterceptInfo
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.CddInterceptViewModel
import java.time.LocalDate

/**
 * The due-diligence intercept after log-in (customer job 14): the start's check fetches the review
 * that is due, the intercept screen shows its severity, and skipping it is kept for the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CddInterceptViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun interceptInfo(activity: MainActivity): InterceptInfo {
        var info: InterceptInfo? = null
        activity.viewModel.fetchInterceptInfo { info = it }
        LoggedInApp.waitUntil("no intercept information") { info != null }
        return info!!
    }

    @Test
    fun aReviewDueSoon_isShown_andOnceSkipped_isNotAskedAgain() {
        server.data().customer.apply { cddBand = 3; cddDueDate = LocalDate.now().plusDays(5); cddSkipsLeft = 1 }
        val activity = LoggedInApp.start()

        val info = interceptInfo(activity)
        assertEquals(listOf(true, true), listOf(info.interceptRequired, info.skipAllowed))
        assertEquals(InterceptResponseBand.Band3DueDays, info.band)
        assertEquals(5, info.numberOfDueDaysLeft)

        val model = activity.viewModelWithArgs<CddInterceptViewModel>(bundleOf("interceptInfo" to info))
        model.viewModelScope.launch { model.uiState.collect {} }
        LoggedInApp.waitUntil("no severity") { model.uiState.value.severity == 3 }
        model.skipCdd()
        LoggedInApp.waitUntil("the skip was not kept") { server.data().customer.cddSkipsLeft == 0 }

        assertEquals(false, interceptInfo(activity).interceptRequired)
    }

    @Test
    fun withNoReviewDue_theStartMovesOn() {
        server.data().customer.apply { cddBand = 0; cddDueDate = null }
        val info = interceptInfo(LoggedInApp.start())
        assertEquals(false, info.interceptRequired)
        assertEquals(InterceptResponseBand.Unknown, info.band)
    }
}
