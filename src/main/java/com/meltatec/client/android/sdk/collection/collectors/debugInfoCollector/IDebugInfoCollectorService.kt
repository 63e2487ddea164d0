/*
 * Supplies string key-value pairs that DebugCollector merges into one report.
 */
package com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector

interface IDebugInfoCollectorService {
    val data: Map<String, String>
}
