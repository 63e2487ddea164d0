/*
 * Declares endpoints for listing the customer's bound devices, renaming one, and deregistering one
 * by index.
 */
package app.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface DeviceApi {
    /**
     * deregisterDevice and updateDeviceDetails both return RegisteredDevicesModel, the same type
     * that getBoundDevices returns. This lets a caller replace its device list with the reply.
     */
    @FormUrlEncoded
    @POST("Customer/DeviceAuthentication/DeregisterCustomerDevice")
    suspend fun deregisterDevice(
        @Field("deviceIndex") deviceIndex: Int
    ): GatewayResponse<RegisteredDevicesModel>

    @FormUrlEncoded
    @POST("Customer/DeviceAuthentication/UpdateCustomerDeviceDetails")
    suspend fun updateDeviceDetails(
        @Field("deviceIndex") deviceIndex: Int,
        @Field("modifiedName") modifiedName: String
    ): GatewayResponse<RegisteredDevicesModel>

    @POST("Customer/DeviceAuthentication/GetBoundDevicesByCustomer")
    suspend fun getBoundDevices(): GatewayResponse<RegisteredDevicesModel>
}
