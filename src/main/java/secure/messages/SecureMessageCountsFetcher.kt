package secure.messages

import app.result.DataState
import app.secureauth.SecureAuthManageRepository
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageCountsModel
import javax.inject.Inject

class SecureMessageCountsFetcher @Inject constructor(private val secureAuthManageRepository: SecureAuthManageRepository) {
    
    /**
     * Fetches secure message counts from the repository
     * @return DataState containing the secure message counts or error information
     */
    suspend fun getCounts(): DataState<SecureMessageCountsModel> {
        // Nothing is cached, so every call reaches the repository and errors are passed on
        // unchanged.
        return secureAuthManageRepository.getSecureMessageCounts()
    }
}
