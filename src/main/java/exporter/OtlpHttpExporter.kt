/*
 * Sends spans over HTTP as a JSON POST. export builds an ExportRequest from the resource and the
 * spans, then serializes it with Gson. The JSON object is wrapped in a request with JSON headers,
 * a callback that only logs, and a timeout of 30 * 1000. The request is then handed to
 * HttpHandler. The caller gets no result back.
 */
package exporter

import app.http2.HttpHandler
import app.http3.PostRequest as HttpPostRequest
import app.logging2.EvdeDexLog as SdkLog
import app.network.OperationType
import app.network.NetUtils as OtlpPayloadBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import otlp.ExportRequest
import otlp.Resource
import otlp.Span

class OtlpHttpExporter(
    private var endpoint: String,
    private var resource: Resource
) : SpanExporter {
    override fun export(spans: List<Span>) {
        val request: ExportRequest = OtlpPayloadBuilder.buildTracesPayload(resource, spans)

        (Gson().toJsonTree(request) as? JsonObject)?.let { body ->
            SdkLog.instance.debug("OtlpHttpExporter", "Otel export body: $body")
            // If Gson produces anything other than a JSON object, nothing is sent.
            sendPostRequest(buildRequest(body))
        }
    }

    private fun addHeaders(httpPostRequest: HttpPostRequest) {
        httpPostRequest.addHeader("Content-type", "application/json")
        httpPostRequest.addHeader("Accept", "application/json")
    }

    private fun buildRequest(requestBody: JsonObject): HttpPostRequest {
        return HttpPostRequest(endpoint, OperationType.NOT_TRACKING).apply {
            setResult(OtlpJsonBody(requestBody))
            addHeaders(this)
            setCallback(ExportCallback())
        }
    }

    private fun sendPostRequest(httpPostRequest: HttpPostRequest) {
        SdkLog.instance.debug("OtlpHttpExporter", "Otel sendPostRequest: url : ${httpPostRequest.url}")
        httpPostRequest.setTimeout(30 * 1000)
        HttpHandler.send(httpPostRequest)
    }

    companion object
}
