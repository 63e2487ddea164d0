package app.blocking

import android.Manifest
import android.app.Activity
import android.app.Application
import app.consumer.PreferenceStore
import app.core.AppContextHolder
import chat.model.PermissionType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionUtilsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aDenialWithNoDialogWanted_isKeptPerBrandForTheRequest() {
        AppContextHolder.instance.init(activity.application)

        handleNotGrantedPermission("brandA", 2, Manifest.permission.CAMERA, PermissionType.PHOTO_SHARING, false, activity)
        handleNotGrantedPermission("brandA", 7, Manifest.permission.RECORD_AUDIO, PermissionType.VOICE_RECORDING, false, activity)

        val prefs = PreferenceStore.instance
        assertTrue(prefs.getBoolean("pref_camera_permission_dialog_status", "brandA", false))
        assertFalse(prefs.getBoolean("pref_camera_permission_dialog_status", "brandB", false))
        assertFalse(prefs.getBoolean("pref_record_permission_dialog_status", "brandA", false))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun withoutAPermissionType_nothingIsStored() {
        AppContextHolder.instance.init(activity.application)

        handleNotGrantedPermission("brandC", 2, Manifest.permission.CAMERA, null, false, activity)

        assertFalse(PreferenceStore.instance.getBoolean("pref_camera_permission_dialog_status", "brandC", false))
    }

    @Test
    fun onceTheSystemNoLongerAsks_theSettingsDialogIsOffered() {
        AppContextHolder.instance.init(activity.application)

        handleNotGrantedPermission("brandD", 3, Manifest.permission.RECORD_AUDIO, PermissionType.VOICE_RECORDING, true, activity)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(PreferenceStore.instance.getBoolean("pref_record_permission_dialog_status", "brandD", false))
    }
}
