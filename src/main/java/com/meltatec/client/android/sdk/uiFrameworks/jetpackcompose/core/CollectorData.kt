package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

/**
 * hash is the element key that every collected record carries.
 */
sealed class CollectorData(open val hash: Int)
