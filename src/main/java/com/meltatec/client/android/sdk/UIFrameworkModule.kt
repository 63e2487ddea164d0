package com.meltatec.client.android.sdk

/**
 * Represents different UI frameworks supported by the application.
 */
internal enum class UIFrameworkModule(val path: String) {
    /**
     * Paths are plain strings the compiler never checks against the named classes.
     */
    JetpackCompose("com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.JetpackComposeFeature"),
    Flutter("com.meltatec.client.android.sdk.uiFrameworks.flutter.FlutterFeature"),
    Maui("com.meltatec.client.android.sdk.uiFrameworks.maui.MauiFeature")
}
