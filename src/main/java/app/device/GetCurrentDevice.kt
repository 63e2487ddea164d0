/*
 * Returns the repository's cached registered-devices model through a plain, non-suspending call,
 * passing a null result through unchanged.
 */
package app.device

import device.registration.RegisteredDevicesRepository
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import javax.inject.Inject

class GetCurrentDevice @Inject constructor(private val deviceAuthenticationRepository: RegisteredDevicesRepository) {
    operator fun invoke(): RegisteredDevicesModel? =
        deviceAuthenticationRepository.getCachedDevices()
}
