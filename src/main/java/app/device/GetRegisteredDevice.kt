/*
 * Loads one registered device by its index through the repository, suspending until done, and
 * returns the repository's DataState wrapper unchanged, with a nullable model inside.
 */
package app.device

import app.result.DataState
import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import javax.inject.Inject

class GetRegisteredDevice @Inject constructor(private val deviceAuthenticationRepository: RegisteredDevicesRepository) {
    suspend fun getDevice(deviceIndex: Int): DataState<RegisteredDevicesModel?> =
        deviceAuthenticationRepository.loadDevice(deviceIndex)
}
