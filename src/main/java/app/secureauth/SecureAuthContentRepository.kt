/*
 * Looks up CMS content for one secure auth type. It loads the "SecureAuth" bundle, re-serialises
 * its managed data into SecureAuthContentManagedData and picks the first entry whose authType
 * matches. A bundle error, a missing bundle or an unreadable conversion yields null.
 */
package app.secureauth

import app.result.DataState
import app.result.data
import cms.bundles.CmsBundleRepository
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.utility.models.SecureAuthContentManagedData
import uk.co.zaldarix.mobile.bag.utility.models.SecureAuthTypeContentManagedData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A repository to handle raw calls to the backend for retrieving secureAuth CMS content.
 */
@Singleton
class SecureAuthContentRepository @Inject constructor(
    private val baCmsRepository: CmsBundleRepository,
    private val gson: Gson

) {

    suspend fun getSecureAuthTypeContent(authType: String): SecureAuthTypeContentManagedData? {
        // Defaulting to null if there is any degree of problem.
        val invalidResponse: SecureAuthTypeContentManagedData? = null

        val secureAuth = baCmsRepository.getBundle("SecureAuth")
        if (secureAuth is DataState.Error) {
            return invalidResponse
        }

        val managedData = secureAuth.data()?.bundle
            ?: return invalidResponse

        // Going through a JSON string lets the generic bundle object be read as the typed model.
        val bundleContent = gson
            .fromJson(gson.toJson(managedData), SecureAuthContentManagedData::class.java)
            ?: return invalidResponse

        // Returns null when the list is absent or nothing matches. When authType values are
        // duplicated, the first entry wins.
        return bundleContent.secureAuthBundles?.firstOrNull { it.authType == authType }
    }
}
