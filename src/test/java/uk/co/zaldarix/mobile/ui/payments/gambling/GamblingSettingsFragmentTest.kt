package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The debit card's gambling settings as MainActivity opens them (navigateToGambling from the blank
 * screen): the screens they open over themselves ("what we do block", the confirm step) close
 * back to the settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GamblingSettingsFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private lateinit var activity: MainActivity

    private fun openSettings(): GamblingSettingsFragment {
        activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.navigateToGambling(bundleOf("cardIndex" to 0))
        val settings = LoggedInApp.shown<GamblingSettingsFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val model = ViewModelProvider(activity.navHostFragment.navController.getBackStackEntry(R.id.gambling_navigation_graph))[GamblingSettingsViewModel::class.java]
        LoggedInApp.waitUntil("no gambling state") { model.state.value is GamblingSettingsViewModel.UiState.Success }
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        shadowOf(Looper.getMainLooper()).idle()
        return settings
    }

    private fun assertBackAtTheSettings() {
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        LoggedInApp.waitUntil("the screen over the settings did not close") { fragments().none { it is WhatWeDoBlockFragment || it is ConfirmGamblingSettingFragment } }
        assertEquals(R.id.gamblingSettingsFragment, activity.navHostFragment.navController.currentDestination!!.id)
        LoggedInApp.shown<GamblingSettingsFragment>(fragments)
    }

    @Test
    fun whatWeDoBlock_closesBackToTheSettings() {
        openSettings().requireView().findViewById<View>(R.id.gambling_what_do_we_block_row).performClick()
        val sheet = LoggedInApp.shown<WhatWeDoBlockFragment> { activity.navHostFragment.childFragmentManager.fragments }
        Thread.sleep(600)

        sheet.dismiss() // as its toolbar's navigation does

        assertBackAtTheSettings()
    }

    @Test
    fun confirmingTheBlock_closesBackToTheSettings() {
        openSettings().requireView().findViewById<CompoundButton>(R.id.gambling_switch).isChecked = true
        val confirm = LoggedInApp.shown<ConfirmGamblingSettingFragment> { activity.navHostFragment.childFragmentManager.fragments }
        Thread.sleep(600)

        confirm.binding.confirmButton.performClick()
        LoggedInApp.waitUntil("the block was not set") { LoggedInApp.server.data().cards[0].gamblingBlock }

        assertBackAtTheSettings()
        val settings = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<GamblingSettingsFragment>().last()
        assertTrue(settings.requireView().findViewById<CompoundButton>(R.id.gambling_switch).isChecked)
    }
}
