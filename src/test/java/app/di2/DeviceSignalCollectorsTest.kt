package app.di2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.CollectedValue
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceSignalCollectorsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aFailingAttributeIsRecordedAndTheOthersAreStillCollected() = runBlocking {
        val log = collector.AttributeCollector(context).collect {
            put("first", 1)
            runCatching { error("unreadable") }.onSuccess { put("second", it) }.onFailure { addError("second", it) }
            put("third", true)
        }

        assertEquals("1", log["first"]!!.jsonPrimitive.content)
        assertEquals("true", log["third"]!!.jsonPrimitive.content)
        assertTrue((log["errors"] as JsonObject)["second"]!!.jsonPrimitive.content.contains("unreadable"))
    }

    @Test
    fun anAttributeWithoutItsPermissionIsSkippedWithTheReason() = runBlocking {
        val log = collector.AttributeCollector(context).collect {
            val required = setOf(collector.AttributeCollector.Permissions.locationAccess())
            find("networks", required)?.let { attributes.add(it) } ?: put("networks", "read")
        }

        val skipped = (log["skipped"] as JsonArray).first() as JsonObject
        assertEquals("networks", skipped["name"]!!.jsonPrimitive.content)
        assertTrue(skipped["reason"]!!.jsonPrimitive.content.startsWith("permission_missing"))
        assertEquals(null, log["networks"])
    }
}
