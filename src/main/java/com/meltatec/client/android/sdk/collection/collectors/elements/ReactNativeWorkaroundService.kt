/*
 * Recognizes React Native camera views and text inputs by matching runtime class names; a preview
 * view counts only when its direct parent is one of the camera classes.
 */
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.view.View
import android.view.ViewGroup

internal class ReactNativeWorkaroundService {

    fun isReactNativeCamera(currentView: ViewGroup?): Boolean =
        when {
            // For a null view the safe calls yield null, which never matches, so the next branch
            // returns false.
            currentView?.javaClass?.name == reactCameraClassViewName -> true
            currentView == null -> false
            currentView.parent == null -> false
            currentView.javaClass.name == previewViewClassName &&
                (currentView.parent.javaClass.name == reactCameraClassName || currentView.parent.javaClass.name == reactCameraClassViewName) -> true
            else -> false
        }

    fun isReactNativeEditText(clickedView: View): Boolean {
        return clickedView.javaClass.name.equals(reactEditTextClassName)
    }

}
