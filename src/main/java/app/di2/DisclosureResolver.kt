/*
 * Decides whether collection may go ahead. It returns a CollectResult naming the first thing that
 * blocks it: an SDK level below minSdkVersion, an ungranted package permission, or a denied
 * disclosure. It returns null when nothing blocks it. Blocking results are memoized per package
 * and per disclosure, so repeated checks return the same instance.
 */
package app.di2

import android.content.Context
import app.model.DisclosureState
import com.belnevio.MMEConstants

class DisclosureResolver(
    private val appContext: Context,
    private val disclosureService: DisclosureState,
    private val minSdkVersion: Int = 1,
    private val packageNames: Collection<String>? = null,
    private val disclosures: Collection<MMEConstants.DISCLOSURES>? = null
) {
    private val defaultDisclosure: CollectResult = CollectResult.factory.notSupported()
    private val packageDisclosures: MutableMap<String, CollectResult> = mutableMapOf()
    private val disclosureMap: MutableMap<MMEConstants.DISCLOSURES, CollectResult> = mutableMapOf()

    fun cachedDisclosure(): CollectResult? {
        // Checks run in this order and the first failure wins. With the default minSdkVersion of 1
        // this check never fires.
        if (android.os.Build.VERSION.SDK_INT < minSdkVersion) return defaultDisclosure
        packageNames?.let { names ->
            names.forEach { pkg ->
                val granted = app.model.PermissionUtils.isGranted(appContext, pkg)
                if (!granted) return packageDisclosures.getOrPut(pkg) { CollectResult.factory.permissionMissing(pkg) }
            }
        }
        disclosures?.let { list ->
            list.forEach { entry ->
                if (disclosureService.disclosures?.get(entry) == false)
                    return disclosureMap.getOrPut(entry) { CollectResult.factory.disclosureDenied(entry) }
            }
        }
        return null
    }

    /**
     * resume runs only when nothing blocks.
     */
    inline fun cachedDisclosureOrElse(resume: () -> Any?): Any? = cachedDisclosure() ?: resume()
}
