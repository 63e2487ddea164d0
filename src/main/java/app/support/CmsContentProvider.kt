/*
 * Serves CMS bundle fetches, bundle refreshes and single-string lookups by forwarding each call to
 * one of two injected bundle repositories. The repository is picked again on every call rather
 * than stored.
 */
package app.support

import app.di.EnvironmentConfig
import app.result.DataState
import app.util2.KeyValueStore
import cms.bundles.CmsBundleRepository
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel
import javax.inject.Inject

class CmsContentProvider @Inject constructor(
    private val baCmsRepository: CmsBundleRepository,
    private val obCmsRepository: CmsBundleRepository,
) : KeyValueStore {

    private fun selectCmsRepository(): CmsBundleRepository {
        // When EnvironmentConfig.isDebug is true, obCmsRepository is used; otherwise
        // baCmsRepository.
        return if (EnvironmentConfig.isDebug) obCmsRepository else baCmsRepository
    }

    suspend fun fetchBundle(bundleName: String): DataState<CmsBundleContentModel> {
        return selectCmsRepository().getBundle(bundleName)
    }

    suspend fun refreshBundles(bundleVersions: List<String>): DataState<Unit> {
        return selectCmsRepository().refreshBundles(bundleVersions)
    }

    override fun get(key: String): String {
        // Implements KeyValueStore, so string lookups follow the same repository choice as bundle
        // calls.
        return selectCmsRepository().getString(key)
    }

}
