/*
 * Looks up managed content for a secure auth type key; a null key skips the repository and returns
 * null.
 */
package secure.messages

import app.secureauth.SecureAuthContentRepository
import uk.co.zaldarix.mobile.bag.utility.models.SecureAuthTypeContentManagedData
import javax.inject.Inject

class SecureAuthTypeContentFetcher @Inject constructor(private val secureAuthMessage :SecureAuthContentRepository) {

    suspend fun getContentManagedData(key: String?): SecureAuthTypeContentManagedData? {
        return key?.let { secureAuthMessage.getSecureAuthTypeContent(it) }
    }
}
