/*
 * Wraps DeviceApi calls for bound devices and keeps the last fetched RegisteredDevicesModel in one
 * cache shared by this singleton's methods. Only fetchAllDevices stores a fetched list in the
 * cache; deregistering and renaming re-run it so the cache follows the server.
 */
package device.registration

import logging.Logger
import app.api.isSucceeded
import app.api2.DeviceApi
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RegisteredDevicesRepository @Inject constructor(
    private val api: DeviceApi,
) {
    /**
     * Null until a fetch succeeds, and again after clearCachedDevices; a failed fetch keeps the
     * previous value.
     */
    private var cachedDevices: RegisteredDevicesModel? = null

    fun clearCachedDevices() {
        cachedDevices = null
    }

    suspend fun loadDevice(deviceIndex: Int): DataState<RegisteredDevicesModel?> {
        return try {
            val response = api.deregisterDevice(deviceIndex)

            if (response.success) {
                if (deviceIndex == 0) {
                    // Cached copy with its first property cleared; no refetch for index 0
                    DataState.Success(cachedDevices?.copy(null))
                } else {
                    fetchAllDevices()
                }
            } else {
                // The refresh result is discarded, so the caller gets the deregister error while
                // the cache is still updated if the fetch succeeds.
                fetchAllDevices()
                DataState.Error(response.errorCode ?: "M001")
            }
        } catch (e: Exception) {
            fetchAllDevices()
            DataState.Error("M001")
        }
    }

    suspend fun fetchAllDevices(): DataState<RegisteredDevicesModel?> {
        return try {
            val response = api.getBoundDevices()
            if (response.isSucceeded()) {
                cachedDevices = response.data
                DataState.Success(cachedDevices)
            } else {
                DataState.Error(
                    response.errorCode ?: "M001"
                )
            }
        } catch (e: Exception) {
            DataState.Error("M001")
        }
    }

    fun getCachedDevices(): RegisteredDevicesModel? {
        return cachedDevices
    }

    suspend fun renameDevice(
        deviceIndex: Int,
        modifiedName: String,
    ): DataState<RegisteredDevicesModel?> {
        return try {
            val response = api.updateDeviceDetails(deviceIndex, modifiedName)

            // The fetch's own state is returned, so a failed refetch reports an error even though
            // the rename succeeded.
            if (response.success) {
                fetchAllDevices()
            } else {
                fetchAllDevices()
                DataState.Error(response.errorCode ?: "M001")
            }
        } catch (e: Exception) {
            fetchAllDevices()
            DataState.Error("M001")
        }
    }
}
