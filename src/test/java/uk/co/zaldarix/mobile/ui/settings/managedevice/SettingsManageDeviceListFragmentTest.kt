package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.click
import testutil.semanticsNodesOf
import testutil.text
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsNavigationDirections

/**
 * Settings, manage devices, for the customer logged in at the stand-in bank server (stubs/server):
 * the profile menu's entry fetches the registered devices and opens their list, which counts the
 * phone in use with the others, and choosing one opens its details.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.settings.managedevice"])
class SettingsManageDeviceListFragmentTest {

    @Test
    fun manageDevices_listsTheRegisteredDevices_andOpensTheOneChosen() {
        server.data().devices.add(BankData.Device().apply {
            guid = "t4bL3tGuid0000000000AA=="; androidId = "77aa00bb11cc22dd"; friendlyName = "Old tablet"
        })
        val (activity, model) = openDeviceList()
        val host = activity.navHostFragment

        val shown = model.uiState.value as SettingsManageDeviceListViewModel.ViewState.DeviceInformation
        assertEquals(2, shown.totalDevice)
        assertEquals(server.data().devices[0].friendlyName, shown.registeredDevicesModel.currentDevice!!.deviceName)
        // The navigator takes the next navigation once the last one has settled (500 ms, on the app's
        // default dispatcher).
        Thread.sleep(600)
        model.onDeviceSelected(shown.registeredDevicesModel.otherDevices!!.single())
        LoggedInApp.waitUntil("the device's details") {
            host.navController.currentDestination?.id == R.id.settingsManageSelectedDeviceDetailsFragment
        }
    }

    @Test
    fun editInfo_saveChanges_renamesTheDevice() {
        val (activity, model) = openDeviceList()
        val host = activity.navHostFragment
        val shown = model.uiState.value as SettingsManageDeviceListViewModel.ViewState.DeviceInformation
        Thread.sleep(600)
        model.onDeviceSelected(shown.registeredDevicesModel.currentDevice!!)
        val details = LoggedInApp.shown<SettingsManageSelectedDeviceDetailsFragment> { host.childFragmentManager.fragments }
        Thread.sleep(600)
        ViewModelProvider(details)[SettingsManageSelectedDeviceDetailsViewModel::class.java].navigateToEditInfo()
        val edit = LoggedInApp.shown<SettingsManageDeviceEditInfoFragment> { host.childFragmentManager.fragments }

        // The name typed in, then the screen's save button.
        ViewModelProvider(edit)[SettingsManageDeviceEditInfoViewModel::class.java].onDeviceNameChanged("Work phone")
        val save = activity.getString(R.string.save_changes)
        semanticsNodesOf(edit.requireView(), merged = true).first { it.text() == save }.click()

        LoggedInApp.waitUntil("the device was not renamed") { server.data().devices[0].friendlyName == "Work phone" }
    }

    /** Logs in and opens settings, manage devices from the profile menu: the activity and the list's view model, once it shows the devices. */
    private fun openDeviceList(): Pair<MainActivity, SettingsManageDeviceListViewModel> {
        val activity = LoggedInApp.openFromProfileMenu(ProfileAndSettingsNavigationDirections.actionToManageDeviceSettingGraph())
        val list = LoggedInApp.shown<SettingsManageDeviceListFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val model = ViewModelProvider(list)[SettingsManageDeviceListViewModel::class.java]
        LoggedInApp.waitUntil("the devices") { model.uiState.value is SettingsManageDeviceListViewModel.ViewState.DeviceInformation }
        return activity to model
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
