/*
 * Declares the one hook that a module feature runs when it is created.
 */
package com.meltatec.client.android.sdk.common.moduleFeature

interface IBCFeature {
    fun onCreateModule()
}
