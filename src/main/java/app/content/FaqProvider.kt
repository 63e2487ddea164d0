/*
 * Builds an NGBA_FAQ from the CMS bundle keyed "NGBA_FAQ" by converting the bundle to a Gson tree
 * and mapping that tree onto the class; any non-success state from the CMS is returned unchanged.
 */
package app.content

import logging.Logger
import app.result.DataState
import app.result.toError
import app.support.CmsContentProvider
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel
import uk.co.zaldarix.mobile.bag.utility.models.NGBA_FAQ

/**
 * Reads FAQ content from the CMS bundle loaded by [CmsContentProvider].
 * Parse failures are logged and returned as an error [DataState].
 */
class FaqProvider(
    private val cms: CmsContentProvider,
    private val gson: Gson
) {
    suspend fun fetchFaq(): DataState<NGBA_FAQ> {
        return when (val bundleState = cms.fetchBundle("NGBA_FAQ")) {
            is DataState.Success -> try {
                // The cast throws if the payload is some other type, and the catch below turns
                // that into an error state just like a Gson failure.
                val content = bundleState.data as CmsBundleContentModel
                val faq = gson.fromJson(
                    gson.toJsonTree(content.bundle),
                    NGBA_FAQ::class.java
                )
                DataState.Success(faq)
            } catch (error: Exception) {
                Logger.d(error)
                toError(error)
            }
            else -> bundleState as DataState<Nothing>
        }
    }
}
