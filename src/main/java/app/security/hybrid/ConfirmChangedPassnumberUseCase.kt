/*
 * Submits an already encrypted passnumber through the ZaltaNexSca dependency and returns its
 * DataState, whose data may be null. No encryption or checking happens here.
 */
package app.security.hybrid

import app.result.DataState
import zaltanex.ZaltaNexSca
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import javax.inject.Inject

class ConfirmChangedPassnumberUseCase @Inject constructor(
    private val confirmChangedPassnumberRepository: ZaltaNexSca
) {
    suspend fun confirm(
        encryptedPassnumber: String
    ): DataState<DataWithErrorResponseModel?> {
        return confirmChangedPassnumberRepository.submitEncryptedPassnumber(encryptedPassnumber)
    }
}
