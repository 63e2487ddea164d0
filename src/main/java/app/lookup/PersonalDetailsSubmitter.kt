/*
 * Copies the identify details from the current lookup state into a personal details model, stores
 * its Gson JSON in the web session under personalDetails, then runs the customer verification and
 * returns its DataState.
 */
package app.lookup

import javax.inject.Inject
import app.enrolment.VerifyExistingCustomerUseCase
import app.result.DataState
import app.webbridge.WebSessionBridge
import com.google.gson.Gson
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.models.PersonalDetailsModel

class PersonalDetailsSubmitter @Inject constructor(
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
    private val getAccountLookupDetailsUseCase: LookupStateProvider,
    private val senchaBridge: WebSessionBridge
) {

    suspend fun submitPersonalDetails(): DataState<Any> {
        // Reads through LookupStateProvider, which returns the request held by
        // accountLookupRepository.
        val verifyRequest = getAccountLookupDetailsUseCase.getState().identifyWithAccountNumberModel

        // The two flags come from the identify request; dateOfBirth uses LocalDateTime text, e.g.
        // 1990-05-01T00:00 at midnight.
        val personalDetailsModel = PersonalDetailsModel(
            firstName = verifyRequest.firstName,
            lastName = verifyRequest.lastName,
            dateOfBirth = verifyRequest.dateOfBirth.toString(),
            postcode = verifyRequest.postCode,
            emailAddress = verifyRequest.email,
            isBfpo = verifyRequest.isBfpo,
            addressIsOverseas = verifyRequest.addressIsOverseas
        )

        // The session value is set before verification starts, so it is already in place even when
        // verification fails.
        val personalDetailsJson = Gson().toJson(personalDetailsModel)
        senchaBridge.setSessionValue("personalDetails", personalDetailsJson)

        return accountLookupRepository.verifyExistingCustomer()
    }
}
