// Stand-in for the SDK's gesture location (the SDK is not served by the registry): the point a
// gesture happened at, as CoordinatesMaskingService takes and returns it.
package com.meltatec.client.android.sdk.common.collection.collectors.gestures

data class GestureLocation(val x: Float, val y: Float)
