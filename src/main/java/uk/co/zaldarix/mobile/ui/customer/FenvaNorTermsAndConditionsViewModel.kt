/*
 * Builds the screen's fixed text from two CMS keys when constructed, and records a page-view
 * analytics event in init.
 */
package uk.co.zaldarix.mobile.ui.customer

import analytics2.AnalyticsTracker
import app.support.CmsContentProvider
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class FenvaNorTermsAndConditionsViewModel @Inject constructor(
    private val cms: CmsContentProvider,
    analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Property initialisers and init run in declaration order, so this lookup runs before the page
     * is tracked; the strings are fetched once and never refreshed.
     */
    val uiState = UiState(
        toolbarTitle = lookup("BACT0202"),
        cmsHtml = lookup("BACT0203")
    )
    fun lookup(id: String): String = cms.get(id)

    init {
        analyticsHelper.trackPage("customer:viewandmaintainnotificationsterms")
    }

    data class UiState(
        val toolbarTitle: String,
        val cmsHtml: String,
    )
}
