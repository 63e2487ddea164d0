/*
 * Asks the manage repository for expired secure message requests and returns its DataState
 * unchanged.
 */
package secure.messages

import app.result.DataState
import app.secureauth.SecureAuthManageRepository
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageExpiredRequestsModel
import javax.inject.Inject

class ExpiredRequestsFetcher @Inject constructor(private val secureAuthManageRepository: SecureAuthManageRepository) {

    suspend fun getExpiredRequests(): DataState<SecureMessageExpiredRequestsModel>{
        return secureAuthManageRepository.getExpiredSecureMessageRequests()
    }
}
