/*
 * Builds a service message from two CMS entries and returns null only when both are blank. The
 * title is cut to 185 characters, and the body is kept whole.
 */
package app.usecases

import app.account.ui.ServiceMessage
import app.support.CmsContentProvider

class ServiceMessageUseCase2(
    private val cms: CmsContentProvider,
) {
    fun getServiceMessage(): ServiceMessage? {
        val title = cms.get("ServiceMessage.Title")
        val message = cms.get("ServiceMessage.Body")
        return when {
            title.isBlank() && message.isBlank() -> null
            else -> ServiceMessage(title.take(185), message)
        }
    }
}
