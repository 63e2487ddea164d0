package uk.co.zaldarix.mobile.ui.devpanel.dataManagement

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataManagementViewModelTest {

    @Test
    fun resetAllTooltips_forgetsTheSeenTooltipsAndWhatsNew_only() {
        val dir = Files.createTempDirectory("devpanel").toFile()
        val store = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        val seen = listOf("pref_tooltip_home_layout_seen", "pref_tooltip_dark_mode_seen",
            "pref_tooltip_customise_seen", "pref_whats_new_version_seen").map { booleanPreferencesKey(it) }
        val other = booleanPreferencesKey("pref_dark_mode")
        runBlocking { store.edit { prefs -> (seen + other).forEach { prefs[it] = true } } }

        DataManagementViewModel(store).clearSeenFlags()

        var left = seen.size
        repeat(100) {
            if (left == 0) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            left = runBlocking { store.data.first() }.let { prefs -> seen.count { prefs[it] != null } }
        }
        assertEquals(0, left)
        assertEquals(true, runBlocking { store.data.first()[other] })
    }
}
