package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.lifecycle.ViewModelProvider
import app.di.ChapterDirections
import app.payment.LegacyFileStorage
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Manage devices during enrolment: the one-time code's success opens the device set-up chapter;
 * with the step owed (SHOW MANAGE DEVICE), the chapter fetches the customer's devices and opens
 * the naming of this device; the new name is saved at the bank, and as the customer has another
 * device, the list of the other devices follows, where the one chosen is deregistered at the bank.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageDevicesRenameTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theSetUpChapter_namesThisDeviceAtTheBank_thenListsTheOtherDevices_toDeregisterOne() {
        val ctx = RuntimeEnvironment.getApplication()
        server.data().devices.add(BankData.Device().apply {
            guid = "t4bL3tGuid0000000000BB=="; androidId = "88aa00bb11cc22dd"; friendlyName = "Old tablet"
        })
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LegacyFileStorage.writeFile(ctx, "MARKETING PREFERENCE INCOMPLETE", "false")
        LegacyFileStorage.writeFile(ctx, "SHOW MANAGE DEVICE", "true")
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)

        // As the one-time code's success and the identity confirmation go on to it.
        activity.navHostFragment.navController.navigate(ChapterDirections.manageDevicesAction())
        val chapter = LoggedInApp.shown<ManageDevicesChapterFragment>(fragments)
        Thread.sleep(600)
        ViewModelProvider(chapter)[ManageDevicesChapterViewModel::class.java].routeFromStart() // its start button
        val screen = LoggedInApp.shown<ManageDevicesRenameCurrentDeviceFragment>(fragments)
        val model = ViewModelProvider(screen)[ManageDevicesChangeNameViewModel::class.java]
        model.loadDevices() // as the screen's first composition does
        LoggedInApp.waitUntil("the device's name") { model.uiState.value.deviceName == server.data().devices[0].friendlyName }
        Thread.sleep(600)
        model.onDeviceNameChanged("Work phone")
        model.onCurrentDeviceSubmit("")

        LoggedInApp.waitUntil("the name was not saved") { server.data().devices[0].friendlyName == "Work phone" }
        val list = LoggedInApp.shown<ManageOtherDevicesFragment>(fragments)
        val others = ViewModelProvider(list)[ManageOtherDevicesViewModel::class.java]
        LoggedInApp.waitUntil("the other devices") { others.uiState.value.deviceList.isNotEmpty() }
        Thread.sleep(600)
        others.onSelectedDevice(others.uiState.value.deviceList.single { it.deviceName == "Old tablet" })
        val selected = LoggedInApp.shown<ManageDevicesSelectedDeviceInfoFragment>(fragments)
        selected.viewModel.deRegisterDevice()
        LoggedInApp.waitUntil("the device was not deregistered") { !server.data().devices[1].active }
    }
}
