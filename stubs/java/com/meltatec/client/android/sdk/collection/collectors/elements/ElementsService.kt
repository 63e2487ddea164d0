// Stand-in for the SDK's view element reader (the SDK is not served by the registry): when a
// fragment is shown, each view with an id in it is published as an element (its kind, id, value,
// place and size) to the elements collector, which masks it before it is queued.
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementModel
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.events.BcTrackerEvent
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ComposeElementType
import kotlin.math.abs

internal class ElementsService(private val viewService: ViewService) {
    fun processFragment(fragment: Fragment) {
        fragment.view?.let { processView(it) }
    }

    fun processView(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view.id != View.NO_ID && view !is ViewGroup) publish(view)
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) processView(view.getChildAt(index))
        }
    }

    private fun publish(view: View) {
        val id = viewService.getResourceName(view)
        if (id.isEmpty()) return
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val element = ElementModel(
            hash = elementHash(id),
            type = elementType(view).name,
            id = id,
            elementValue = (view as? TextView)?.text?.toString() ?: "",
            left = location[0],
            top = location[1],
            width = view.width,
            height = view.height
        )
        BCTrackerEventBus.publish(BcTrackerEvent(CollectorID.JetpackComposeElements, element))
    }

    private fun elementType(view: View): ComposeElementType = when (view) {
        is EditText -> ComposeElementType.TextField
        is RadioButton -> ComposeElementType.RadioButton
        is CheckBox -> ComposeElementType.Checkbox
        is CompoundButton -> ComposeElementType.Switch
        is Button -> ComposeElementType.Button
        is TextView -> ComposeElementType.Text
        is ImageView -> ComposeElementType.Image
        else -> ComposeElementType.None
    }

    companion object {
        fun elementHash(id: String): Int = abs(id.hashCode())
    }
}
