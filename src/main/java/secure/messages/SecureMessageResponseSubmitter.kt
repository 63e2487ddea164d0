/*
 * Submits the user's action on the secure message request named by requestId through the action
 * repository, and returns the repository's DataState response unchanged.
 */
package secure.messages

import app.result.DataState
import app.secureauth.SecureAuthActionRepository
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageResponseModel
import javax.inject.Inject

class SecureMessageResponseSubmitter @Inject constructor(private val secureAuthActionRepository: SecureAuthActionRepository) {

    suspend fun submitResponse(action: SecureMessageUserAction, requestId: String): DataState<SecureMessageResponseModel>{
        return secureAuthActionRepository.submitSecureMessageAction(action, requestId)
    }
}
