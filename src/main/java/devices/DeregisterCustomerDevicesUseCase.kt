package devices

import javax.inject.Inject
import app.result.DataState
import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel

/**
 * Deregisters the customer's device at [deviceIndex] (the repository's loadDevice call), with the
 * customer's devices as they are afterwards.
 */
class DeregisterCustomerDevicesUseCase @Inject constructor(private val registeredDevicesRepository: RegisteredDevicesRepository) {
    suspend operator fun invoke(deviceIndex: Int): DataState<RegisteredDevicesModel?> =
        registeredDevicesRepository.loadDevice(deviceIndex)
}
