// Stand-in for the chat SDK's CSDS request (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (app/tasks/CSDSTask) and in the shape
// of valdera/ValderaConnectorsRequest: an HTTP GET of the brand's service domains from the CSDS
// bootstrap domain (the same call as csds.CsdsDomainResolver), whose JSON object maps each service
// to its domain; the map, or the failure, goes to the callback.
package valdera

import app.core.Callback2
import app.core.Task2
import app.http2.HttpHandler
import app.http3.GetRequest
import app.network.OperationType
import org.json.JSONObject

class CsdsRequest(
    private val domain: String?,
    private val brandId: String?,
    private val certificates: List<String>?,
    private val callback: Callback2<HashMap<String, String>?, Exception?>,
) : Task2 {

    override fun execute() {
        val request = GetRequest(String.format(URL_FORMAT, domain, brandId), OperationType.CSDS_DOMAINS_REQ)
        request.setTags(certificates)
        request.setCallback(object : Callback2<String?, Exception?> {
            override fun onSuccess(value: String?) {
                val domains = try {
                    val json = JSONObject(value ?: "{}")
                    HashMap<String, String>().apply { json.keys().forEach { put(it, json.getString(it)) } }
                } catch (e: Exception) {
                    callback.onError(e)
                    return
                }
                callback.onSuccess(domains)
            }

            override fun onError(exception: Exception?) = callback.onError(exception)
        })
        HttpHandler.send(request)
    }

    private companion object {
        const val URL_FORMAT = "https://%s/api/account/%s/service/domains"
    }
}
