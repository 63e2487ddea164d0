// Stand-in for the SDK's activity and window hooks (the SDK is not served by the registry). It
// follows the app's activities: the current one, the app going to the foreground or background,
// and each fragment shown. Into every activity's window it puts a callback that passes each touch,
// key and long press on to the SDK's collectors (the touch, key and element-event collectors take
// them from the tracker bus, as they do for Compose), and it reports focus changes and text typed
// into edit fields the same way.
package com.meltatec.client.android.sdk.collection

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.meltatec.client.android.sdk.collection.collectors.elements.ElementsService
import com.meltatec.client.android.sdk.collection.collectors.elements.ViewService
import com.meltatec.client.android.sdk.collection.collectors.gestures.ILongPressEventEmitter
import com.meltatec.client.android.sdk.collection.collectors.gestures.ILongPressEventListener
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import com.meltatec.client.android.sdk.common.collection.collectors.key.KeyEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchEventModel
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.core.ActivityCache
import com.meltatec.client.android.sdk.core.sessionScheduler.ActivityLifecycleCallbacksStub
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMaximizingEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent
import com.meltatec.client.android.sdk.events.BcTrackerEvent
import com.meltatec.client.android.sdk.events.FragmentChangedEvent
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class InteractionTracker(
    private val activityCache: ActivityCache,
    private val eventBusService: EventBusService,
    private val viewService: ViewService
) : ActivityLifecycleCallbacksStub(), ILongPressEventEmitter {
    private var startedActivities = 0
    private var isMaximizing = false
    private val trackedActivities = WeakHashMap<Activity, Boolean>()
    private val watchedFields = WeakHashMap<EditText, FieldWatcher>()
    private val longPressListeners = CopyOnWriteArrayList<ILongPressEventListener>()

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            eventBusService.publish(FragmentChangedEvent(f))
        }
    }

    override fun setEventListener(listener: ILongPressEventListener) {
        if (!longPressListeners.contains(listener)) longPressListeners.add(listener)
    }

    override fun removeEventListener(listener: ILongPressEventListener) {
        longPressListeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCache.set(activity)
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            isMaximizing = true
            eventBusService.publish(ApplicationMaximizingEvent())
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activityCache.set(activity)
        track(activity)
        if (isMaximizing) {
            isMaximizing = false
            eventBusService.publish(ApplicationMaximizedEvent())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            eventBusService.publish(ApplicationMinimizingEvent())
            eventBusService.publish(ApplicationMinimizedEvent())
        }
    }

    private fun track(activity: Activity) {
        if (trackedActivities.containsKey(activity)) return
        val window = activity.window ?: return
        val callback = window.callback ?: return
        trackedActivities[activity] = true
        window.callback = TrackingCallback(callback, activity)
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            oldFocus?.let { publishElementEvent(it, ElementEventType.BLUR) }
            newFocus?.let {
                publishElementEvent(it, ElementEventType.FOCUS)
                if (it is EditText) watch(it)
            }
        }
    }

    private fun elementId(view: View?): String = view?.let { viewService.getResourceName(it) } ?: ""

    private fun elementHash(view: View?): Int {
        val id = elementId(view)
        return if (id.isNotEmpty()) ElementsService.elementHash(id) else view?.let { System.identityHashCode(it) } ?: 0
    }

    private fun publish(collectorID: CollectorID, item: com.meltatec.client.android.sdk.common.backend.CollectionItem) {
        try {
            BCTrackerEventBus.publish(BcTrackerEvent(collectorID, item))
        } catch (e: Throwable) {
            Log.logger.error("Failed reporting an interaction", e)
        }
    }

    private fun publishElementEvent(view: View, type: ElementEventType) {
        val value = (view as? TextView)?.text?.toString() ?: ""
        publish(CollectorID.JetpackComposeElementEvents, ElementEventModel(elementHash(view), elementId(view), type, value))
    }

    private fun publishKey(view: View?, character: Char) {
        publish(CollectorID.JetpackComposeKeyEvents, KeyEventModel(elementHash(view), elementId(view), character.toString()))
    }

    private fun watch(field: EditText) {
        if (watchedFields.containsKey(field)) return
        val watcher = FieldWatcher(field)
        watchedFields[field] = watcher
        field.addTextChangedListener(watcher)
    }

    /**
     * Typing into an edit field: each change is one key (the new character, or '\b' when text was
     * removed) and one input event with the field's whole value.
     */
    private inner class FieldWatcher(private val field: EditText) : TextWatcher {
        private var lastText = field.text?.toString() ?: ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            if (text == lastText) return
            val character = if (text.length < lastText.length) '\b' else newCharacter(text, lastText)
            lastText = text
            publishKey(field, character)
            publish(CollectorID.JetpackComposeElementEvents, ElementEventModel(elementHash(field), elementId(field), ElementEventType.INPUT, text))
        }

        private fun newCharacter(text: String, previous: String): Char {
            text.forEachIndexed { index, c -> if (index >= previous.length || c != previous[index]) return c }
            return text.last()
        }
    }

    private fun findTarget(view: View, x: Float, y: Float): View? {
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val inside = x >= location[0] && x < location[0] + view.width && y >= location[1] && y < location[1] + view.height
        if (!inside) return null
        if (view is ViewGroup) {
            for (index in view.childCount - 1 downTo 0) {
                findTarget(view.getChildAt(index), x, y)?.let { return it }
            }
        }
        return view
    }

    private inner class TrackingCallback(
        private val wrapped: Window.Callback,
        private val activity: Activity
    ) : Window.Callback by wrapped {
        private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                longPressListeners.forEach { it.onLongPress(e) }
            }
        })

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            try {
                val target = activity.window?.decorView?.let { findTarget(it, event.rawX, event.rawY) }
                publish(CollectorID.JetpackComposeTouchEvents, TouchEventModel(elementHash(target), event, System.currentTimeMillis()))
                gestureDetector.onTouchEvent(event)
            } catch (e: Throwable) {
                Log.logger.error("Failed reading a touch", e)
            }
            return wrapped.dispatchTouchEvent(event)
        }

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            try {
                val focused = activity.currentFocus
                // Typing into edit fields is read from their text instead, so it is not counted twice.
                if (event.action == KeyEvent.ACTION_DOWN && focused !is EditText) {
                    when {
                        event.keyCode == KeyEvent.KEYCODE_DEL -> publishKey(focused, '\b')
                        event.unicodeChar != 0 -> publishKey(focused, event.unicodeChar.toChar())
                    }
                }
            } catch (e: Throwable) {
                Log.logger.error("Failed reading a key", e)
            }
            return wrapped.dispatchKeyEvent(event)
        }
    }
}
