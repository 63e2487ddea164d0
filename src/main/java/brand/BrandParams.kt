/*
 * Pairs a nullable brand id with a cache, and only code in its own module can construct it.
 */
package brand

import monitoring2.MonitoringParamsCache

class BrandParams internal constructor(
    private val brandId: String?,
    private val paramsCache: MonitoringParamsCache
) {

    companion object {

    }

}
