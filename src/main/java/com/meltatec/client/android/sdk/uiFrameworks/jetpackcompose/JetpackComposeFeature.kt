/*
 * Registers four Jetpack Compose collectors with the SDK's collector service when the module is
 * created: element snapshots, element events, touch events and key events. New instances are built
 * on every call, so calling onCreateModule again hands the service a second set.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose

import com.meltatec.client.android.sdk.common.moduleFeature.IBCFeature
import com.meltatec.client.android.sdk.di.sdkInjector
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.elements.ComposeElementEventsCollector
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.elements.ComposeElementsCollector
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.key.ComposeKeyEventsCollector
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.touch.ComposeTouchEventCollector

class JetpackComposeFeature: IBCFeature {
    override fun onCreateModule() {
        sdkInjector.provideCollectorService()
                .addCollectors(
                        arrayOf(
                            ComposeElementsCollector(),
                            ComposeElementEventsCollector(),
                            ComposeTouchEventCollector(),
                            ComposeKeyEventsCollector()
                        )
                )
    }
}
