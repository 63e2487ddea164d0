/*
 * Fetches every registered device through the repository in a suspending call and returns its
 * DataState wrapper, holding a nullable model, unchanged.
 */
package app.device

import app.result.DataState
import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import javax.inject.Inject

class GetRegisteredDevices @Inject constructor(private val deviceAuthenticationRepository: RegisteredDevicesRepository) {
    suspend fun getAll(): DataState<RegisteredDevicesModel?> =
        deviceAuthenticationRepository.fetchAllDevices()
}
