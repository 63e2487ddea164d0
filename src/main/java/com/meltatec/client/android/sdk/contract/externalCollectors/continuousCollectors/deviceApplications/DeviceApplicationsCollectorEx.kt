/*
 * Converts installed-application reports from an app-supplied subclass into queued
 * DeviceApplicationModel records and tracks whether the collector is running. Each report is
 * copied field by field, with the context ID, the current event ID and the enqueue time placed in
 * front. The queued timestamp therefore reflects when the SDK received the report, while the
 * install time travels separately in firstInstallTime.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.deviceApplications

import com.meltatec.client.android.sdk.collection.collectors.application.DeviceApplicationModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class DeviceApplicationsCollectorEx : ContinuousCollectorEx<DeviceApplicationModelEx>() {

    override val collectorID: CollectorID
        get() = CollectorID.DeviceApplications

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceApplicationsCollection

    override val friendlyName: String
        get() = "deviceApplications"

    override fun onCollectedData(collectionItem: DeviceApplicationModelEx) {
        // Permissions and version details are passed through unchanged; no filtering or validation
        // happens before queuing.
        addToQueue(
            DeviceApplicationModel(
                contextIDCache.get(),
                currentEventId, System.currentTimeMillis(),
                collectionItem.applicationName,
                collectionItem.packageName,
                collectionItem.applicationInstallationState,
                collectionItem.permissions,
                collectionItem.firstInstallTime,
                collectionItem.versionName,
                collectionItem.versionCode)
        )
    }

    override fun start() {
        // Starting twice logs and then throws InvalidOperationException, leaving the running
        // collector untouched.
        if (isStarted) {
            Log.logger.error("Applications collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Applications Events collector is already started. Aborting the start operation.")
        }

        // If onStart fails, started is never set to true, so a later start call is not rejected.
        onStart()
        started = true
    }

    override fun stop() {
        // Clears the started flag, then lets the application stop its collector.
        started = false
        onStop()
    }

}
