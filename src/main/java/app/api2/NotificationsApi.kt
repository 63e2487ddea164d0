/*
 * Declares POST endpoints that fetch and save text alert settings.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface NotificationsApi {
    @POST("Customer/ViewAndMaintainNotifications/GetTextAlerts")
    suspend fun getTextAlerts(): GatewayResponse<ViewAndMaintainNotificationsModel>

    /**
     * Posts, as the request body, the same model type that getTextAlerts returns.
     */
    @POST("Customer/ViewAndMaintainNotifications/SetTextAlerts")
    suspend fun setTextAlerts(
        @Body postedModel: ViewAndMaintainNotificationsModel
    ): GatewayResponse<Any>
}
