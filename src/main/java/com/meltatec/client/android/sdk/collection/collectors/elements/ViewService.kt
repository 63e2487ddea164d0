/*
 * Derives a text label for a view: its resource entry name when it has an id, otherwise its
 * content description when isMauiApp is set, else an empty string.
 */
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.content.res.Resources
import android.view.View
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.di.sdkInjector

internal class ViewService {

    fun getResourceName(
        view: View,
        resources: Resources = view.resources
    ): String = try {
        if (view.id != View.NO_ID) {
            resources.getResourceEntryName(view.id)
        } else {
            if (sdkInjector.provideMauiService().isMauiApp) {
                if (view.contentDescription.isNullOrEmpty()) "" else view.contentDescription.toString()
            } else ""
        }
    } catch (nfe: Resources.NotFoundException) {
        // An id with no matching resource entry is logged and yields an empty string instead of
        // propagating the exception.
        Log.logger.debug(view::class.java.simpleName + nfe)
        ""
    }
}
