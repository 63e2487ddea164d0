/*
 * Delivers events to subscriber methods found by reflection. subscribe scans an object's own
 * declared methods for @Subscribe with exactly one parameter and stores each one under that
 * parameter's class. publish looks up the event's exact runtime class and calls the handler on the
 * publishing thread, on the main looper, or on one background thread, as its ThreadMode says. The
 * subscriptions map is the only shared state, and each access to it locks on the map.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

import com.meltatec.client.android.sdk.common.events.IEvent
import com.meltatec.client.android.sdk.common.logging.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class EventBusService(
    private val looperProvider: LooperProvider = LooperProvider(),
    private val asyncExecutorService: ExecutorService = Executors.newSingleThreadExecutor(),
    private val log: Log = Log.logger
) : IEventBusService {
    /**
     * The key is the exact parameter class, so a handler for a supertype never receives events of
     * a subclass.
     */
    private val subscriptions = mutableMapOf<Class<*>, MutableList<SubscriberMethod>>()

    override fun publish(event: IEvent) {
        val eventType = event.javaClass

        // The list is copied under the lock and delivered outside it, so a handler can subscribe
        // or unsubscribe during dispatch. If no handler is registered for the class, the lookup
        // gives null and nothing is sent.
        synchronized(subscriptions) { subscriptions[eventType]?.toList() }?.forEach { subscriberMethod ->
            when (subscriberMethod.threadMode) {
                // Runs on the caller's thread. An exception from invoke reaches publish's caller
                // and stops delivery to the handlers after it.
                ThreadMode.POSTING -> subscriberMethod.method.invoke(subscriberMethod.subscriber, event)

                ThreadMode.MAIN -> {
                    // On the main thread already, the handler is called at once and is not queued.
                    if (looperProvider.myLooper == looperProvider.mainThreadLooper)
                        subscriberMethod.method.invoke(subscriberMethod.subscriber, event)
                    else looperProvider.postOnMainThreadHandler(Runnable {
                        // Checks registration again when the queued task runs, so a subscriber
                        // removed in the meantime is skipped. This check relies on
                        // SubscriberMethod equality.
                        if (synchronized(subscriptions) { subscriptions[eventType]?.contains(subscriberMethod) == true }) subscriberMethod.method.invoke(subscriberMethod.subscriber, event)
                    })
                }

                ThreadMode.ASYNC ->
                    asyncExecutorService.submit(Runnable {
                        // The single-thread executor runs handlers one at a time in the order they
                        // were submitted. Each runs only if it is still registered.
                        if (synchronized(subscriptions) { subscriptions[eventType]?.contains(subscriberMethod) == true }) subscriberMethod.method.invoke(subscriberMethod.subscriber, event)
                    })
            }
        }
    }

    override fun subscribe(subscriber: Any) {
        // Inherited methods are not scanned. Subscribing the same object twice stores duplicate
        // entries, so each event then reaches it twice.
        subscriber.javaClass.declaredMethods.forEach { method ->
            method.getAnnotation(Subscribe::class.java)?.let { annotation ->
                val parameterTypes = method.parameterTypes
                if (parameterTypes.size == 1) {
                    val eventType = parameterTypes[0]
                    val threadMode = annotation.threadMode

                    // Allows private annotated methods to be invoked.
                    method.isAccessible = true

                    SubscriberMethod(
                        subscriber = subscriber,
                        method = method,
                        eventType = eventType,
                        threadMode = threadMode
                    ).apply {
                        synchronized(subscriptions) {
                            subscriptions.getOrPut(eventType) {
                                mutableListOf()
                            }.add(this)
                        }
                    }
                } else {
                    // A wrong parameter count is logged and not thrown, and the other methods
                    // still register.
                    log.error(IllegalArgumentException("Method ${method.name} must have exactly one parameter"))
                }
            }
        }
    }

    override fun unsubscribe(subscriber: Any) {
        // The explicit iterator lets empty lists be removed during the pass, so no empty keys are
        // left in the map.
        synchronized(subscriptions) { subscriptions.iterator().apply {
            while (hasNext()) {
                next()
                    .value
                    .apply {
                        removeAll { it.subscriber == subscriber }
                        if (isEmpty()) remove()
                    }
            }
        } }
    }
}
