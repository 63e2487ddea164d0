// Stand-in for the chat SDK's monitoring start parameters (the SDK class is not in the project; the
// SDK is not served by any registry), written from the project's calls (app/sdk/MessagingSdk,
// monitoring/MonitoringEngine): the context, the brand (account) and the app install id that
// monitoring starts with.
package monitoring.init

import android.content.Context

class MonitoringInitParams(
    private val context: Context?,
    private val brandId: String?,
    private val appInstallId: String?,
) {
    fun getContext(): Context? = context

    fun getBrandId(): String? = brandId

    fun getAppInstallId(): String? = appInstallId

    override fun toString(): String = "MonitoringInitParams(brandId=$brandId, appInstallId=$appInstallId)"
}
