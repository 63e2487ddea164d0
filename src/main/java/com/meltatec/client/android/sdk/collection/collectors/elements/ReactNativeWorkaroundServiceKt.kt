package com.meltatec.client.android.sdk.collection.collectors.elements

//React native camera preview workaround
const val reactCameraClassName =
    "com.rncamerakit.CKCamera"

/**
 * Matches only when its parent is one of the two camera classes.
 */
const val previewViewClassName =
    "androidx.camera.view.PreviewView"

const val reactCameraClassViewName = "com.mrousavy.camera.react.CameraView"

//React native textInput workaround
const val reactEditTextClassName = "com.facebook.react.views.textinput.ReactEditText"
