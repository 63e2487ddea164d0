package app.model

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import com.belnevio.sse.models.SignatureData
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootDetectionTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aListedPackageOrFileMarksTheDeviceCompromised() {
        val su = File.createTempFile("su_", null).apply { deleteOnExit() }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.root.manager"; applicationInfo = ApplicationInfo().apply { packageName = "com.root.manager" } })
        val detection = RootDetection(context)
        detection.applySignatureData(
            SignatureData("root", "3", listOf(JsonParser.parseString("""{"package":"com.root.manager"}"""), JsonPrimitive(su.absolutePath)))
        )

        val log = detection.detectRoot(exportLogs = true)

        assertEquals("COMPROMISED", log.rootStatus)
        assertEquals("ROOT_PACKAGE", log.rootReasonCode)
        assertEquals(listOf("com.root.manager", su.absolutePath), log.rootList)
        assertEquals("3", log.sigFileVersion)
    }

    @Test
    fun withNothingListedPresentTheDeviceIsNotCompromisedAndTheListStaysOutUnlessExported() {
        val detection = RootDetection(context)
        detection.applySignatureData(SignatureData("root", "4", listOf(JsonPrimitive("/no/such/su"), JsonPrimitive("com.absent.app"))))

        val log = detection.detectRoot(exportLogs = false)

        assertEquals("NOT_COMPROMISED", log.rootStatus)
        assertEquals("NONE", log.rootReasonCode)
        assertNull(log.rootList)
    }
}
