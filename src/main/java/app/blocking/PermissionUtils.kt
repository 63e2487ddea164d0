/*
 * Reacts to a denied runtime permission by recording in the shared permission manager whether the
 * system will still ask again. It then either stores a per-brandId dialog flag or offers a dialog
 * that opens the app's system settings page. handleNotGrantedPermission reads
 * shouldShowRequestPermissionRationale to tell a plain denial from a permanent one, then calls
 * setPermissionDialogDisplayStatus or showGoToSettingsDialog. Both helpers act only on request
 * codes 2 (camera) and 3 (audio recording) and do nothing for other codes.
 */
@file:JvmName("PermissionUtils")

package app.blocking

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import errors.ErrorCode
import logging.Logger
import messaging.MessagingUIManager
import co.uk.Nationwide.Mobile.R
import chat.model.PermissionType
import app.consumer.PreferenceStore

private const val TAG = "PermissionUtils"

fun handleNotGrantedPermission(brandId: String, requestCode: Int, permission: String, permissionType: PermissionType?, shouldDisplayPermissionDialog: Boolean, activity: Activity) {
    Logger.debug(TAG, "handleNotGrantedPermission= $brandId requestCode= $requestCode permission =$permission" +
            " permissionType= $permissionType shouldDisplayPermissionDialog= $shouldDisplayPermissionDialog")
    // Without a type there is no never-ask-again state to update, so nothing else runs.
    if (permissionType == null) {
        Logger.warning(TAG, "handleNotGrantedPermission: permissionType was not set")
        return
    }
    try {
        // Possible values:
        // True: User pressed "deny" button without checking "don't ask again" box
        // False: User pressed "deny" with flag "do not show this again" or just pressed to access the gallery anytime afterwards
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        // True means the system can still show its own prompt later, so the never-ask-again state
        // is cleared. When the caller wanted the dialog, the stored status for this request code
        // is set to false.
        if (showRationale) {
            Logger.debug(TAG, "User pressed deny button without checking 'Don't ask again' box")
            MessagingUIManager.instance.messaging.permissionManager.setNeverAskAgainState(permissionType, false)
            if (shouldDisplayPermissionDialog) {
                setPermissionDialogDisplayStatus(requestCode, false, brandId)
            }
        } else {
            Logger.debug(TAG, "User pressed 'deny' with flag 'do not show this again' or just pressed to access the gallery anytime afterwards")
            MessagingUIManager.instance.messaging.permissionManager.setNeverAskAgainState(permissionType, true)
            val showRationale2 = activity.shouldShowRequestPermissionRationale(permission)
            Logger.debug(TAG, " showRationale= $showRationale2 shouldDisplayPermissionDialog= $shouldDisplayPermissionDialog")
            // When the second read is also false and the dialog was requested, the settings dialog
            // is offered. When the dialog was not requested, the stored status for this brandId is
            // set to true. A true second read with the dialog requested does neither.
            if (!showRationale2 && shouldDisplayPermissionDialog) {
                Logger.debug(TAG,
                        "Propose user to go to settings and allow permission if user denied it twice or CHECKED don't ask again. Not really best practice.")
                showGoToSettingsDialog(requestCode, activity)
            } else if (!shouldDisplayPermissionDialog) {
                setPermissionDialogDisplayStatus(requestCode, true, brandId)
            }
        }
    } catch (exception: Exception) {
        // Any failure while reading the rationale or writing state is only logged here.
        Logger.error(TAG, ErrorCode.ERR_000000E9, "onRequestPermissionsResult: Failed to validate permission states ", exception)
    }
}

private fun setPermissionDialogDisplayStatus(requestCode: Int, value: Boolean, brandId: String) {
    Logger.debug(TAG, "setPermissionDialogDisplayStatus() requestCode $requestCode value= $value brandId= $brandId")
    // Flags are stored per brandId: code 2 writes the camera key and code 3 the recording key, and
    // any other code stores nothing.
    when (requestCode) {
        // camera permission request
        2 -> {
            PreferenceStore.instance.putBoolean("pref_camera_permission_dialog_status", brandId, value)
        }
        // audio recording permission request
        3 -> {
            PreferenceStore.instance.putBoolean("pref_record_permission_dialog_status", brandId, value)
        }
    }
}

private fun showGoToSettingsDialog(requestCode: Int, activity: Activity) {
    var title: String? = null
    var message: String? = null
    var iconRes: Int? = null
    // The permission's display name is put into shared format strings, and the message joins the
    // instruction text and the settings hint with a space.
    when (requestCode) {
        // camera permission request
        2 -> {
            val permission = activity.getString(R.string.send_image_dialog_camera)
            title = String.format(activity.getString(R.string.permission_go_to_settings_dialog_title), permission)
            message = "${activity.getString(R.string.camera_permission_instruction)} ${String.format(activity.getString(R.string.permission_go_to_settings_dialog_message), permission)}"
            iconRes = R.drawable.permission_icon_camera
        }
        // audio recording permission request
        3 -> {
            val permission = activity.getString(R.string.bottom_menu_record_audio)
            title = String.format(activity.getString(R.string.permission_go_to_settings_dialog_title), permission)
            message = "${activity.getString(R.string.audio_record_permission_instruction)} ${String.format(activity.getString(R.string.permission_go_to_settings_dialog_message), permission)}"
            iconRes = R.drawable.permission_icon_record
        }
    }
    // The nulls left by an unknown request code skip the dialog entirely.
    if (iconRes != null && title != null && message != null) {
        try {
            val image = ImageView(activity)
            image.setImageResource(iconRes)
            // SRC_IN tints the icon's opaque pixels with the permission icon color and keeps its
            // shape.
            image.setColorFilter(ContextCompat.getColor(activity, R.color.colorPermissionIcon), PorterDuff.Mode.SRC_IN)

            val textView = TextView(activity)
            textView.text = message
            textView.setTextColor(ContextCompat.getColor(activity, R.color.colorPermissionText))
            textView.setPadding(50, 50, 50, 0)
            textView.gravity = Gravity.CENTER

            // Back presses and outside taps cannot dismiss the dialog, so the user must pick a
            // button, and the negative one just closes it.
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setIcon(image.drawable)
                    .setTitle(title)
                    .setView(textView)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.go_to_settings_dialog_positive_button)) { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // NEW_TASK starts the settings screen in its own task, and the package
                            // URI below selects this app's details page.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            data = Uri.fromParts("package", activity.packageName, null)
                        }

                        activity.startActivity(intent)
                    }
                    .setNegativeButton(activity.getString(R.string.go_to_settings_dialog_negative_button), null)
                    .show()
        } catch (exception: Exception) {
            // If building or showing the dialog fails, the error is logged and no dialog appears.
            Logger.error(TAG, ErrorCode.ERR_000000F0, "Failed to display permission dialog.", exception)
        }
    }
}
