/*
 * Renames the device at the given index through the repository, suspending until done, and returns
 * the updated nullable model inside the repository's DataState.
 */
package app.device

import app.result.DataState
import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import javax.inject.Inject

class RenameDevice @Inject constructor(private val deviceAuthenticationRepository: RegisteredDevicesRepository) {
    suspend fun rename(deviceIndex: Int, modifiedName: String): DataState<RegisteredDevicesModel?> =
        deviceAuthenticationRepository.renameDevice(deviceIndex, modifiedName)
}
