/*
 * Applies a successful enrolment authentication response to local state: it puts the customer
 * number into the web session, saves the device GUID through the security repository, and
 * publishes the consent and manage-device flags to stored files and, through evaluated script, to
 * the web layer.
 */
package app.enrolment

import android.content.Context
import app.payment.LegacyFileStorage
import app.webbridge.WebSessionBridge
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class EnrolAuthResponseHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val securityRepository: SecurityRepository,
    private val senchaBridge: WebSessionBridge,
) {
    /**
     * A null customer number or GUID skips that step, but both flags are always written, and only
     * the last file write decides the returned value.
     */
    suspend fun handleEnrolAuthResponse(enrolAuthResponse: EnrolAuthenticationResponseModel): Boolean {
        // 1. Store Customer Number
        enrolAuthResponse.customerNumber?.let { customerNumber ->
            senchaBridge.setSessionString("__predefined__customerNumber", customerNumber)
        }

        // 2. Store Device GUID
        enrolAuthResponse.deviceGuid?.let { deviceGuid ->
            securityRepository.saveDeviceGuid(deviceGuid)
            // Runs only when a GUID was present, after it has been saved.
            securityRepository.onDeviceGuidSaved()
        }

        // 3. Process Marketing Preference
        val showMarketingPreference = if (enrolAuthResponse.showConsents) "true" else "false"
        LegacyFileStorage.writeFile(context, "MARKETING PREFERENCE INCOMPLETE", showMarketingPreference)
        // The flag is inlined into the script as a bare true or false literal.
        senchaBridge.evaluateScript("Nationwide.controller.BaseStartupController.showMarketingPreference=$showMarketingPreference")

        // 4. Process Manage Device Preference
        val showManageDevice = if (enrolAuthResponse.showManageDevices) "true" else "false"
        senchaBridge.evaluateScript("Nationwide.controller.BaseStartupController.showManageDevices=$showManageDevice")

        return LegacyFileStorage.writeFile(context, "SHOW MANAGE DEVICE", enrolAuthResponse.showManageDevices.toString())
    }

}
