package app.fenvanor

import app.api2.NotificationsApi
import app.result.DataState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

class ViewAndMaintainNotificationsRepositoryTest {

    private fun alert(accountNo: String, low: Boolean) = NotificationDetailsModel(
        accountNo, "Account $accountNo", "1234$accountNo", 50, low, null, false, false, null, null,
    )

    private val posted = mutableListOf<ViewAndMaintainNotificationsModel>()
    private var setAnswer: GatewayResponse<Any> = GatewayResponse(success = true, data = null)
    private val api = object : NotificationsApi {
        override suspend fun getTextAlerts() = GatewayResponse(
            success = true,
            data = ViewAndMaintainNotificationsModel("07700900123", listOf(alert("1", false), alert("2", false))),
        )
        override suspend fun setTextAlerts(postedModel: ViewAndMaintainNotificationsModel): GatewayResponse<Any> {
            posted += postedModel
            return setAnswer
        }
    }

    @Test
    fun anEditedAlertIsSavedWithTheOtherAccountsUnchanged() = runBlocking {
        val repository = ViewAndMaintainNotificationsRepository(api)
        repository.fetchNotifications()

        repository.updateNotification(alert("2", low = true))
        val result = repository.saveNotifications()

        assertTrue(result is DataState.Success)
        assertEquals(listOf(false, true), posted.single().notifications!!.map { it.lowBalanceAlertSubscribed })
        assertEquals("07700900123", posted.single().mobileNumber)
    }

    @Test
    fun aRefusedSaveReportsTheGatewaysCode() = runBlocking {
        setAnswer = GatewayResponse(success = false, errorCode = "M374", data = null)
        val repository = ViewAndMaintainNotificationsRepository(api)
        repository.fetchNotifications()

        val result = repository.saveNotifications()

        assertEquals("M374", (result as DataState.Error).code)
    }
}
