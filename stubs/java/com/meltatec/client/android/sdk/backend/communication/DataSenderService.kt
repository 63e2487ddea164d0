// Stand-in for the SDK's sender (the SDK is not served by the registry). Every few seconds
// (wupDispatchRateMs) it drains the collectors' queues, adds the session's static fields, and
// posts the batch as one JSON message to the upload URL the app configured, through the first
// commit's Transmitter and HttpClient. With no URL configured each batch is kept in memory. The
// server's answer may carry the server session (sid, ott, sts, std) and a new configuration.
package com.meltatec.client.android.sdk.backend.communication

import android.os.Handler
import android.os.Looper
import com.meltatec.client.android.sdk.backend.events.MessageType
import com.meltatec.client.android.sdk.backend.events.WupInfoEvent
import com.meltatec.client.android.sdk.backend.communication.messaging.Message
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorService
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.logging.ServerLogClient
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.contract.events.ConfigurationUpdatedEvent
import com.meltatec.client.android.sdk.core.ExtendedOptions
import com.meltatec.client.android.sdk.techicalServices.URLFields
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class DataSenderService(
    private val urlFields: URLFields,
    private val wupTransmitter: Transmitter?,
    private val logTransmitter: Transmitter?,
    private val serverLogClient: ServerLogClient,
    private val collectorService: CollectorService,
    private val configurationRepository: ConfigurationRepository,
    private val eventBusService: EventBusService,
    private val clientEventService: ClientEventService,
    private val contextIDCache: IContextIDCache,
    private val options: ExtendedOptions
) : IDataSender<JSONObject> {
    private val serverSession = ServerSession()
    private val pendingStatic = mutableListOf<CollectionItem>()
    private val keptBatches = ArrayDeque<JSONObject>()
    private var customerSessionID: String? = null
    private var requestId = 0L
    private var scheduler: ScheduledExecutorService? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun start() {
        val settings = TransmitterSettings(
            configurationRepository.getInt("wupRetryCount"),
            configurationRepository.getInt("wupRetryIntervalMs"),
            configurationRepository.getInt("wupMaxMessagesToFlush")
        )
        wupTransmitter?.apply { configure(settings); start() }
        logTransmitter?.apply { configure(settings); start() }
        val rate = configurationRepository.getLong("wupDispatchRateMs").coerceAtLeast(100L)
        scheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "BC_WUPDispatchThread").also { it.isDaemon = true }
        }.also {
            it.scheduleWithFixedDelay({ flush() }, rate, rate, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Sends what the old session collected, then starts numbering the new session's messages.
     */
    @Synchronized
    fun newSession(customerSessionID: String?) {
        flush()
        this.customerSessionID = customerSessionID
        serverSession.sid = null
        serverSession.ott = null
        requestId = 0
    }

    @Synchronized
    fun addStatic(items: List<CollectionItem>) {
        pendingStatic.addAll(items)
    }

    @Synchronized
    fun flush() {
        try {
            val statics = pendingStatic.toList()
            pendingStatic.clear()
            val data = collectorService.collectContinuous()
            if (statics.isNotEmpty() || data.isNotEmpty()) sendData(buildMessage(statics, data))
            sendLogs()
        } catch (e: Exception) {
            Log.logger.error("Failed sending the collected data", e)
        }
    }

    private fun buildMessage(statics: List<CollectionItem>, data: Map<String, List<CollectionItem>>): JSONObject =
        JSONObject().apply {
            put("cid", urlFields.cid)
            put("csid", customerSessionID ?: JSONObject.NULL)
            put("sid", serverSession.sid ?: JSONObject.NULL)
            put("ott", serverSession.ott ?: JSONObject.NULL)
            put("agentType", options.agentType.type)
            put("protocol", options.serverApiVersion.type)
            put("requestId", ++requestId)
            put("contextId", contextIDCache.get())
            put("timestamp", System.currentTimeMillis())
            put("static_fields", JSONArray().apply { statics.forEach { put(it.toJSONArray()) } })
            put("data", JSONObject().apply {
                data.forEach { (name, items) -> put(name, JSONArray().apply { items.forEach { put(it.toJSONArray()) } }) }
            })
        }

    override fun sendData(data: JSONObject) {
        val transmitter = wupTransmitter
        if (transmitter == null) {
            synchronized(keptBatches) {
                if (keptBatches.size >= KEPT_BATCHES) keptBatches.removeFirst()
                keptBatches.addLast(data)
            }
            return
        }
        val isMandatory = (data.optJSONArray("static_fields")?.length() ?: 0) > 0
        transmitter.enqueue(Message(data.toString(), isMandatory, resultListener(MessageType.Wup)))
    }

    private fun sendLogs() {
        val transmitter = logTransmitter ?: return
        val logs = serverLogClient.drain()
        if (logs.isEmpty()) return
        val message = JSONObject().apply {
            put("cid", urlFields.cid)
            put("csid", customerSessionID ?: JSONObject.NULL)
            put("logs", JSONArray(logs))
        }
        transmitter.enqueue(Message(message.toString(), false, resultListener(MessageType.Log)))
    }

    /**
     * The batches kept while no upload URL is configured, oldest first.
     */
    fun keptBatches(): List<JSONObject> = synchronized(keptBatches) { keptBatches.toList() }

    private fun resultListener(messageType: MessageType) = object : ITransmissionResultListener {
        override fun onSuccess(timeBeforeRequest: Date, timeAfterResponse: Date, response: String) {
            if (messageType == MessageType.Wup) readResponse(response)
            eventBusService.publish(WupInfoEvent(timeBeforeRequest, timeAfterResponse, messageType, null))
        }

        override fun onFailAttempt(error: Exception, timeBeforeRequest: Date, timeAfterResponse: Date) {
            Log.logger.warning("Upload attempt failed: ${error.message}")
            eventBusService.publish(WupInfoEvent(timeBeforeRequest, timeAfterResponse, messageType, error))
        }
    }

    private fun readResponse(response: String) {
        val json = try {
            JSONObject(response)
        } catch (e: Exception) {
            return
        }
        synchronized(this) {
            json.optString("sid").takeIf { it.isNotEmpty() }?.let { serverSession.sid = it }
            json.optString("ott").takeIf { it.isNotEmpty() }?.let { serverSession.ott = it }
            json.optString("agentId").takeIf { it.isNotEmpty() }?.let { serverSession.agentId = it }
            json.optString("sts").takeIf { it.isNotEmpty() }?.let { serverSession.sts = it }
            json.optString("std").takeIf { it.isNotEmpty() }?.let { serverSession.std = it }
        }
        json.optJSONObject("configuration")?.let { configuration ->
            configurationRepository.update(configuration)
            mainHandler.post { clientEventService.publishConfigurationUpdated(ConfigurationUpdatedEvent(configuration)) }
        }
    }

    private companion object {
        const val KEPT_BATCHES = 1000
    }
}
