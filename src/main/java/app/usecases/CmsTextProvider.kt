/*
 * Returns one fixed CMS text entry, looked up by key from the injected content provider.
 */
package app.usecases

import app.support.CmsContentProvider
import javax.inject.Inject

class CmsTextProvider @Inject constructor(val cms: CmsContentProvider) {
    fun getCmsText(): String {
        return cms.get("BACT0087")
    }
}
