/*
 * Resolves a brand's welcome message and its frequency. It tries the monitoring engine's map
 * first, then JSON and integers stored in preferences, then a default built from the messaging
 * controller. It also sends a per-brand response broadcast on a single background scheduler,
 * either at once or after a configured number of seconds. Delayed sends are tracked so that
 * cancelTasks can stop them.
 */
package com.evdedex.messaging.welcome

import android.content.SharedPreferences
import actions.createPreferences
import actions.parseActions
import co.uk.Nationwide.Mobile.R
import app.config2.RuntimeConfig
import app.message.ConversationSettings
import messaging.MessagingController
import monitoring.MonitoringFacade
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Manages [ConversationSettings] stored values.
 */
class WelcomeMessageRepository private constructor(
    private val sharedPreferences: SharedPreferences,
    private val responseSender: (String) -> Unit,
    private val defaultWelcomeMessageProvider: () -> ConversationSettings,
    private val timeOutProvider: () -> Long
) {
    companion object RepositoryCompanion {
        private fun getDefaultWelcomeMessage(messaging: MessagingController): ConversationSettings {
            // Uses the controller's own welcome message unless its text is null or blank, and
            // otherwise falls back to the default_welcome_message string resource.
            return messaging.conversationViewParams.welcomeMessage.takeUnless { it.message.isNullOrBlank() } ?:
                ConversationSettings(messaging.context.getString(R.string.default_welcome_message))
        }

        private fun parseWelcomeMessage(content: String) = JSONObject(content)
            .run {
                ConversationSettings(optString("content"))
                    .apply {
                        // Invalid JSON makes the JSONObject constructor throw; a missing frequency
                        // falls back to FIRST_TIME_CONVERSATION's ordinal, and missing actions
                        // fall back to an empty list.
                        setMessageFrequency(ConversationSettings.MessageFrequency.fromOrdinal(optInt("frequency",
                            ConversationSettings.MessageFrequency.FIRST_TIME_CONVERSATION.ordinal)))
                        setMessageOptions(optJSONArray("actions")?.parseActions() ?: emptyList())
                    }
            }

        @JvmStatic
        fun create(messaging: MessagingController): WelcomeMessageRepository {
            val context = messaging.context
            // responseSender prefixes brandId, which gives the action
            // WelcomeMessageReceiver.register listens for with that brand; the timeout is read
            // again on every scheduleResponse call.
            return WelcomeMessageRepository(
                context.createPreferences(),
                responseSender = { WelcomeMessageReceiver.sendBroadcast(context, "welcome.message.response" + it) },
                defaultWelcomeMessageProvider = { getDefaultWelcomeMessage(messaging) },
                timeOutProvider = { RuntimeConfig.getInteger(R.integer.welcome_message_response_timeout).toLong() },
            )
        }
    }

    /**
     * The executor is used when task is scheduled to emulate delay.
     * When there's no such parameter we are going to resolve all the requests in the same thread.
     */
    private val requestsExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Keeps reference to the [requestsExecutor] task in order to cancel it in case of closing.
     */
    private val scheduledTasks = mutableListOf<ScheduledFuture<*>>()

    /**
     * Stops all the scheduled tasks.
     */
    @Synchronized
    fun cancelTasks() {
        scheduledTasks.forEach {
            // Finished or already cancelled futures are skipped; passing true lets cancel
            // interrupt a task that is already running.
            if (!it.isCancelled && !it.isDone) {
                it.cancel(true)
            }
        }
        scheduledTasks.clear()
    }

    /**
     * Clears all the key-value pairs from the preferences.
     */
    fun clearPreferences() {
        sharedPreferences.edit().clear().commit()
    }

    /**
     * Gracefully shutdown the scheduler service.
     */
    fun shutdownExecutor() {
        // After shutdown, the executor rejects later scheduleResponse calls with
        // RejectedExecutionException.
        requestsExecutor.shutdown()
    }

    /**
     * Gets welcome message of current account when necessary.
     */
    fun getWelcomeMessage(brandId: String): ConversationSettings {
        // An engine map entry is returned as it is; only the stored JSON is checked for a blank
        // message. Example: if the engine is not initialized and nothing is stored for brandId,
        // the result comes straight from defaultWelcomeMessageProvider.
        return when {
            MonitoringFacade.getEngine().isInitialized() -> {
                when (brandId) {
                    in MonitoringFacade.getEngine().getWelcomeMessageMap() -> MonitoringFacade.getEngine().getWelcomeMessageMap()[brandId]
                    else -> null
                }
            }
            else -> null
        } ?: sharedPreferences.getString("welcome.message" + brandId, "").takeUnless { it.isNullOrBlank() }
            ?.let { parseWelcomeMessage(it) }
            ?.takeUnless { it.message.isNullOrBlank() }
            ?: defaultWelcomeMessageProvider()
    }

    /**
     * Gets welcome message frequency of current account when necessary.
     */
    fun getMessageFrequency(brandId: String): ConversationSettings.MessageFrequency {
        val frequency = when {
            MonitoringFacade.getEngine().isInitialized() -> {
                when {
                    brandId in MonitoringFacade.getEngine().getWelcomeMessageMap() -> MonitoringFacade.getEngine().getWelcomeMessageMap()[brandId]?.messageFrequency
                    else -> null
                }
            }
            else -> null
        } ?: run {
            // The default is built before the stored value is read, so every fallback lookup calls
            // the provider. Only 0 and 1 are accepted, and the -1 default marks an absent key, so
            // a missing key or a stored 2 yields the default message's frequency.
            val defaultWelcomeMessage = defaultWelcomeMessageProvider()
            sharedPreferences.getInt("welcome.message.frequency" + brandId, -1)
                .takeIf { it in 0..1 }
                ?.let { ConversationSettings.MessageFrequency.fromOrdinal(it) }
                ?: defaultWelcomeMessage.messageFrequency
        }
        return frequency
    }

    /**
     * Schedules sending welcome message response according to the configured timeout.
     */
    @Synchronized
    fun scheduleResponse(brandId: String) {
        val delay = timeOutProvider()
        val task = ResponseTask(brandId, responseSender)
        when {
            // A zero or negative timeout runs the task on the executor thread without delay, and
            // that task is not tracked. A timeout of 5 sends the broadcast after 5 seconds.
            // Delayed futures stay in scheduledTasks until cancelTasks clears them.
            delay <= 0L -> requestsExecutor.execute(task)
            else -> requestsExecutor.schedule(task, delay, TimeUnit.SECONDS).also { scheduledTasks.add(it) }
        }
    }

    /**
     * Runnable that calls the sender with its brandId, so the broadcast is sent from the executor
     * thread.
     */
    class ResponseTask(
        private val brandId: String,
        private val intentSender: (String) -> Unit
    ) : Runnable {
        override fun run() {
            intentSender(brandId)
        }
    }
}
