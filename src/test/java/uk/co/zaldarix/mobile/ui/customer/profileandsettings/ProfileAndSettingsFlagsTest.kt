package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.os.Looper
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.fingerprint.GestureWebView
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsFragment
import uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsViewModel

/**
 * The profile and settings hub with its flagged rows turned on: my documents (DigitalVault), the
 * app version's highlight (FMSLiveProving), and the card reader's removal and account biometrics
 * (SyneTra), each leading where the app sends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfileAndSettingsFlagsTest {

    /** The web session, answering DDF.data.Session.get for the values the web log-in left in it; it keeps the keys asked. */
    private class WebSession(private val values: Map<String, String>) : GestureWebView(RuntimeEnvironment.getApplication()) {
        val asked = mutableListOf<String>()
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val key = Regex("get\\('([^']*)'").find(script)?.groupValues?.get(1)
            key?.let { asked += it }
            resultCallback?.onReceiveValue(values[key]?.let { "\"$it\"" } ?: "null")
        }
    }

    private lateinit var activity: MainActivity
    private val nav get() = activity.navHostFragment.navController
    private val fragments get() = activity.navHostFragment.childFragmentManager.fragments

    /** The hub, opened as the account list's profile button does, once the server's [flags] have reached the app. */
    private fun openHub(flags: Set<String>, session: WebSession = WebSession(emptyMap())): ProfileAndSettingsViewModel {
        activity = LoggedInApp.start(flagsOn = flags)
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flags") { flags.all { resolver.isFeatureEnabled(FeatureFlag.valueOf(it)) } }
        activity.fileHelper.setWebView(session)
        activity.resetToBlankScreen(false)
        activity.navigateToProfile()
        val hub = LoggedInApp.shown<ProfileAndSettingsFragment> { fragments }
        val model = ViewModelProvider(hub)[ProfileAndSettingsViewModel::class.java]
        LoggedInApp.waitUntil("the menu") { model.uiState.value.profileAndSettingsMenus.isNotEmpty() }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        return model
    }

    private fun ProfileAndSettingsViewModel.row(title: Int) =
        uiState.value.profileAndSettingsMenus.filterIsInstance<ProfileAndSettingsListItem.SettingsItem>().single { it.title == title }

    @Test
    fun digitalVault_myDocuments_opensTheDocumentsJourney() {
        val model = openHub(setOf("DigitalVault"))
        model.onMenuItemClicked(model.row(R.string.profile_and_settings_profile_my_documents))
        LoggedInApp.waitUntil("the documents journey was not opened") { nav.currentDestination?.id == R.id.hybrid_web_view_fragment }
        assertEquals(HybridJourneyType.DOCUMENTS, nav.currentBackStackEntry!!.arguments!!.get("journeyInvocation"))
    }

    @Test
    fun fmsLiveProving_highlightsTheAppVersion() {
        openHub(setOf("FMSLiveProving"))
        val hub = fragments.filterIsInstance<ProfileAndSettingsFragment>().single()
        // The version ends the menu, below the screen's fold.
        val menu = hub.requireView().findViewById<RecyclerView>(R.id.menus_recycle_view)
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        LoggedInApp.waitUntil("no app version") { textViews(hub.requireView()).any { it.text.toString() == "84.2.0" } }
        val version = textViews(hub.requireView()).single { it.text.toString() == "84.2.0" }
        assertEquals(ContextCompat.getColor(activity, R.color.text_interaction), version.currentTextColor)
    }

    @Test
    fun syneTra_removeTheCardReader_opensTheUplift() {
        val model = openHub(setOf("SyneTra"), WebSession(mapOf("__predefined__displaySyneTraMenu" to "true")))
        model.onMenuItemClicked(model.row(R.string.profile_and_settings_settings_remove_the_card_reader))
        LoggedInApp.waitUntil("the uplift was not opened") {
            runCatching { nav.getBackStackEntry(R.id.auth_uplift_navigation_graph) }.isSuccess
        }
        assertTrue(model.uiState.value.nativeNavigationToSyneTraTriggered)
    }

    @Test
    fun syneTra_accountBiometrics_offersTheUpliftToAnEligibleCustomer() {
        val session = WebSession(mapOf("__predefined__displaySyneTraMenu" to "true"))
        openHub(setOf("SyneTra"), session)
        val security = activity.viewModelWithArgs<ProfileAndSettingsSubMenuViewModel>(bundleOf(
            "headerId" to R.string.profile_and_settings_settings, "menuId" to R.string.profile_and_settings_settings_security))
        LoggedInApp.waitUntil("the security rows") { security.uiState.value.menuList.isNotEmpty() }
        val row = security.uiState.value.menuList.single { it.title == R.string.profile_and_settings_settings_security_account_biometrics }
        security.handleNavigation(row.navigation)

        val screen = LoggedInApp.shown<AccountBiometricsFragment> { fragments }
        val model = ViewModelProvider(screen)[AccountBiometricsViewModel::class.java]
        LoggedInApp.waitUntil("the selfie status was not read") { "__predefined__selfieStatus" in session.asked }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // Not Ineligible: with no active selfie, the rows that start the uplift are shown.
        assertEquals(AccountBiometricsViewModel.UiState.Success(hasActiveSelfie = false), model.uiState.value)
    }

    private fun textViews(view: android.view.View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
