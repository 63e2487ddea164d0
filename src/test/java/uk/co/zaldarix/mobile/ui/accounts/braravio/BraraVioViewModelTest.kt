package uk.co.zaldarix.mobile.ui.accounts.braravio

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.braravio.BraraVioViewModel.BraraVioState

/**
 * Quick balance before log-in (accounts job 27): the opted-in customer's balances, grouped as the
 * widget shows them; the launcher's quick-balance shortcut opens it at the log-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BraraVioViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun quickBalance(): BraraVioViewModel {
        val model = ViewModelProvider(LoggedInApp.start())[BraraVioViewModel::class.java]
        model.viewModelScope.launch { model.state.collect {} }
        return model
    }

    @Test
    fun anOptedInCustomer_seesEveryVisibleAccount() {
        LoggedInApp.server.data().preferences.quickBalance = true
        val model = quickBalance()
        LoggedInApp.waitUntil("no balances") { model.state.value is BraraVioState.Success }

        val shown = (model.state.value as BraraVioState.Success).accountGroups.values.flatten().map { it.accountNumber }
        val held = LoggedInApp.server.data().accounts.filter { !it.hidden }.map { it.accountNumber }
        assertEquals(held.sorted(), shown.sorted())
    }

    @Test
    fun aCustomerWhoHasNotOptedIn_seesNoBalances() {
        LoggedInApp.server.data().preferences.quickBalance = false
        val model = quickBalance()
        LoggedInApp.waitUntil("not opted out") { model.state.value == BraraVioState.OptedOut }
    }

    /** MainActivity's launcher shortcuts, read from its manifest entry as the system reads them for the launcher. */
    private fun manifestShortcuts(): List<ShortcutInfo> {
        val ctx = RuntimeEnvironment.getApplication()
        val android = "http://schemas.android.com/apk/res/android"
        val xml = ctx.packageManager.getActivityInfo(ComponentName(ctx, MainActivity::class.java), PackageManager.GET_META_DATA)
            .metaData.getInt("android.app.shortcuts")
        val parser = ctx.resources.getXml(xml)
        val shortcuts = mutableListOf<ShortcutInfo>()
        var id = ""
        var label = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "shortcut" -> {
                    id = parser.getAttributeValue(android, "shortcutId")
                    label = ctx.getString(parser.getAttributeResourceValue(android, "shortcutShortLabel", 0))
                }
                "intent" -> shortcuts += ShortcutInfo.Builder(ctx, id).setShortLabel(label).setIntent(
                    Intent(parser.getAttributeValue(android, "action"))
                        .setClassName(parser.getAttributeValue(android, "targetPackage"), parser.getAttributeValue(android, "targetClass"))).build()
            }
        }
        return shortcuts
    }

    @Test
    fun theQuickBalanceShortcut_opensQuickBalanceAtTheLogIn() {
        val shortcuts = manifestShortcuts()
        assertEquals(3, shortcuts.size) // the card list, a payment and quick balance, which MainActivity handles
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)).setManifestShortcuts(shortcuts)
        val quickBalance = shortcuts.single { it.shortLabel == RuntimeEnvironment.getApplication().getString(R.string.quick_balance_short_label) }

        val activity = LoggedInApp.start(logIn = false, intent = Intent(quickBalance.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Frames only as the clock moves: the quick balance screen's endless spinner would keep each idle going.
        ShadowChoreographer.setPaused(true)
        try {
            pluginHost(activity).call("NativeView", "showLogIn")

            LoggedInApp.waitUntil("quick balance was not opened") { activity.navHostFragment.navController.currentDestination?.id == R.id.braraVioFragment }
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }
}
