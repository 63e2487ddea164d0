// Stand-in for the device-risk SDK (InMobile/MME): the coroutine context element that records the
// method codes an SDK call passes through, so that an error can name them.
package app.di2

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BreadcrumbContext(val methodKey: String) : AbstractCoroutineContextElement(BreadcrumbContext) {
    companion object Key : CoroutineContext.Key<BreadcrumbContext>

    private val trail = CopyOnWriteArrayList<String>()

    fun addBreadcrumb(breadcrumb: String) {
        trail.add(breadcrumb)
    }

    fun breadcrumbs(): List<String> = trail.toList()
}
