package devices

import javax.inject.Inject
import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel

/**
 * The customer's devices as last fetched, without a new request; null before the first fetch.
 */
class GetCachedCustomerDevicesUseCase @Inject constructor(private val registeredDevicesRepository: RegisteredDevicesRepository) {
    operator fun invoke(): RegisteredDevicesModel? = registeredDevicesRepository.getCachedDevices()
}
