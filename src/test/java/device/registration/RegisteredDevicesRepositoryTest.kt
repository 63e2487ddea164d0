package device.registration

import app.result.DataState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.di.GatewayClientModule

/**
 * The customer's registered devices, as the manage-devices screens (settings and after enrolment)
 * list, rename and deregister them through the component's DeviceApi, for the customer logged in
 * at the stand-in bank server (stubs/server): the phone in use is the current device, index 0.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RegisteredDevicesRepositoryTest {

    @Test
    fun devices_areListed_renamed_andAnotherIsDeregistered() = runBlocking {
        val tablet = BankData.Device().apply { guid = "t4bL3tGuid0000000000AA=="; androidId = "77aa00bb11cc22dd"; friendlyName = "Old tablet"; active = true }
        server.data().devices.add(tablet)
        val retrofit = GatewayClientModule.provideRetrofit(LoggedInApp.start().tokenStore, GatewayClientModule.provideGson())
        val repository = RegisteredDevicesRepository(GatewayClientModule.provideDeviceApi(retrofit))

        val listed = (repository.fetchAllDevices() as DataState.Success).data!!
        assertEquals(0 to server.data().devices[0].friendlyName, listed.currentDevice!!.let { it.deviceIndex to it.deviceName })
        assertEquals(listOf(1 to "Old tablet"), listed.otherDevices!!.map { it.deviceIndex to it.deviceName })
        assertEquals(listed, repository.getCachedDevices())

        val renamed = (repository.renameDevice(1, "Kitchen tablet") as DataState.Success).data!!
        assertEquals("Kitchen tablet", renamed.otherDevices!!.single().deviceName)
        assertEquals("Kitchen tablet", tablet.friendlyName)

        val afterRemoval = (repository.loadDevice(1) as DataState.Success).data!!
        assertTrue(afterRemoval.otherDevices!!.isEmpty())
        assertEquals(false, tablet.active)

        // The phone in use is not deregistered from here: the refusal comes back as its code.
        assertEquals(DataState.Error("M011"), repository.loadDevice(0))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
