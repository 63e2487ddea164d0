/*
 * Tracks which of a fixed set of runtime permissions are known to be granted, and announces newly
 * granted ones on the event bus. The known list is filled at construction from PermissionService.
 * resolveUnknownGrantedPermissions reports monitored permissions that are granted now but not yet
 * recorded. notifyNewGrantedPermissions records permissions and publishes a
 * PermissionsGrantedEvent.
 */
package com.meltatec.client.android.sdk.core.permissions

import android.Manifest

import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.events.PermissionsGrantedEvent

internal class RuntimePermissionService(
    private val permissionService: PermissionService, private val eventBusService: EventBusService
) {
    private val knownGrantedPermissions: MutableList<String>

    /**
     * If no Application is cached yet, every check returns false, so the list starts empty.
     */
    init {
        this.knownGrantedPermissions = mutableListOf()

        for (monitoredRuntimePermission in monitoredRuntimePermissions) {
            if (permissionService.hasPermission(monitoredRuntimePermission)) {
                knownGrantedPermissions.add(monitoredRuntimePermission)
            }
        }
    }

    fun notifyNewGrantedPermissions(permissions: List<String>) {
        val newPermissions: MutableList<String> = mutableListOf()

        for (permission in permissions) {
            if (!knownGrantedPermissions.contains(permission)) {
                newPermissions.add(permission)
            }
        }

        knownGrantedPermissions.addAll(newPermissions)

        // The event is published even when no permission is new, and then it carries an empty
        // list.
        eventBusService.publish(PermissionsGrantedEvent(newPermissions))
    }

    /**
     * Does not update the known list, so repeated calls return the same permissions until they are
     * passed to notifyNewGrantedPermissions.
     */
    fun resolveUnknownGrantedPermissions(): List<String> {
        val currentGrantedPermissions: MutableList<String> = mutableListOf()

        for (monitoredRuntimePermission in monitoredRuntimePermissions) {
            if (permissionService.hasPermission(monitoredRuntimePermission)) {
                currentGrantedPermissions.add(monitoredRuntimePermission)
            }
        }

        val unknownGrantedPermissions: MutableList<String> = mutableListOf()

        for (currentPermission in currentGrantedPermissions) {
            if (!knownGrantedPermissions.contains(currentPermission)) {
                unknownGrantedPermissions.add(currentPermission)
            }
        }

        return unknownGrantedPermissions
    }

    companion object {
        private val monitoredRuntimePermissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            "android.permission.BLUETOOTH_CONNECT",
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
