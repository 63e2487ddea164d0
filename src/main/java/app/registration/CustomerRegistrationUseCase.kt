/*
 * Registers a customer by encrypting their password together with their stored memorable data and
 * submitting it with the current session id. If that succeeds, it then fetches the enrolment
 * options for the customer number. buildEncryptedPayload builds and encrypts the JSON.
 * registerWithPassword reads memorable data back from RegistrationRepository, so data saved
 * earlier through the same repository is what gets sent. Device and identity details come from the
 * request held by VerifyExistingCustomerUseCase.
 */
package app.registration

import app.auth3.MeltaTecSessionManager
import app.auth3.WrappedKeys
import app.enrolment.EnrolOptionsRepository
import app.enrolment.VerifyExistingCustomerUseCase
import app.result.DataState
import app.util2.DateFormatter
import org.json.JSONObject
import registration.MemorableDataModel
import registration.RegistrationRepository
import uk.co.zaldarix.mobile.bag.security.models.EnrolmentOptionsFromCustomerNumberModel
import javax.inject.Inject

class CustomerRegistrationUseCase @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    private val enrolmentRepository: EnrolOptionsRepository,
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
    private val meltaTecManager: MeltaTecSessionManager,
) {
    fun buildEncryptedPayload(
        memorableDataModel: MemorableDataModel,
        password: String,
    ): String {
        // For a name "A" and place "B", this gives {"Passnumber": password, "MemorableData":
        // {"Name": "A", "Place": "B", "Date": date as ddMMyyyy}}.
        val payloadJson =
            JSONObject().apply {
                put("Passnumber", password)
                put(
                    "MemorableData",
                    JSONObject(
                        mapOf(
                            "Name" to memorableDataModel.name,
                            "Place" to memorableDataModel.place,
                            "Date" to DateFormatter.formatDdMMyyyy(memorableDataModel.date),
                        ),
                    ),
                )
            }

        // Only the serialised JSON string is encrypted, and the encrypted string is what
        // registerWithPassword submits.
        return WrappedKeys.encryptWithRegManKey(payloadJson.toString())
    }

    suspend fun registerWithPassword(password: String): DataState<*> {
        val memorableData = registrationRepository.getMemorableData()
        val encryptedPayload =
            memorableData?.let {
                buildEncryptedPayload(it, password)
            }

        val customerSessionId = meltaTecManager.customerSessionId
        val registrationResponse =
            registrationRepository.submitEncryptedRegistration(encryptedPayload, customerSessionId)
        // Any state other than Success is returned unchanged, so the enrolment lookup runs only
        // after a successful registration.
        if (registrationResponse !is DataState.Success<*>) {
            return registrationResponse
        }

        // After a successful registration, look up the enrolment options for the customer
        val accountLookup = accountLookupRepository.request.identifyWithAccountNumberModel
        val customerNumber = registrationRepository.getCustomerNumber()

        val enrolmentModel =
            EnrolmentOptionsFromCustomerNumberModel(
                modelName = accountLookup.modelName,
                friendlyName = accountLookup.friendlyName,
                operatingSystemVersionNumber = accountLookup.operatingSystemVersionNumber,
                platformName = accountLookup.platformName,
                deviceId = accountLookup.deviceId,
                customerNumber = customerNumber,
                dateOfBirth = accountLookup.dateOfBirth,
                postCode = accountLookup.postCode,
                addressIsOverseas = accountLookup.addressIsOverseas,
            )

        // This call's state becomes the method's result, so on success callers get the enrolment
        // options rather than the registration response.
        return enrolmentRepository.fetchEnrolOptionsByCustomerNumber(enrolmentModel)
    }
}
