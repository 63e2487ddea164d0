/*
 * Stores display properties and serialises them as a seven-element array in a fixed order under
 * the Display field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class DisplayModel(
    val colorDepth: Int,
    val width: Int,
    val height: Int,
    val xdpi: Float,
    val ydpi: Float
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray {
        val displayArray = JSONArray()
        displayArray.put(colorDepth)
        displayArray.put(width)
        displayArray.put(height)
        // The two constant -1 entries fill indices 3 and 4, which keeps xdpi and ydpi at indices 5
        // and 6.
        displayArray.put(-1)
        displayArray.put(-1)
        displayArray.put(clearNanOrInfinite(xdpi))
        displayArray.put(clearNanOrInfinite(ydpi))

        return buildStatic(CollectorID.Display.staticFieldName, displayArray)
    }
}

/**
 * A lazily created shared instance with colour depth -1 and zero size and dpi, returned by
 * DisplayCollector when no metrics are available.
 */
val noDisplayPlaceholderModel by lazy { DisplayModel(-1, 0, 0, 0.0f, 0.0f) }
