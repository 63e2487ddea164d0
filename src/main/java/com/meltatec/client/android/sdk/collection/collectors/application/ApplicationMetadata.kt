/*
 * Holds an installed application's name, package, permissions, install time and version fields.
 */
package com.meltatec.client.android.sdk.collection.collectors.application

internal class ApplicationMetadata(
    val name: String, val packageName: String, val permissions: List<String>, val firstInstallTime: Long,
    val versionName: String,
    val versionCode: Long
)
