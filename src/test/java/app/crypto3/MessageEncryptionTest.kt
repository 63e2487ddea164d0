package app.crypto3

import android.app.Application
import android.content.ContentValues
import app.concurrency.Version
import app.core.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageEncryptionTest {

    @Before
    fun startTheChatSdk() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aStoredMessageIsEncryptedAndReadsBackAsTheOriginal() {
        val values = ContentValues().apply {
            put("text", "Hello, can I change my address?")
            put("metadata", """{"intent":"address"}""")
        }

        encryptMessageValues(values)

        assertEquals(Version.VERSION_1.ordinal, values.getAsInteger("encryptVer"))
        assertNotEquals("Hello, can I change my address?", values.getAsString("text"))
        assertEquals(
            "Hello, can I change my address?",
            VersionTextCodec.decodeForVersion1(Version.fromIndex(values.getAsInteger("encryptVer")), values.getAsString("text")),
        )
        assertEquals("""{"intent":"address"}""", VersionTextCodec.decodeForVersion1(Version.VERSION_1, values.getAsString("metadata")))
    }

    @Test
    fun theSameTextEncryptsDifferentlyEachTime_andOnlyVersion1IsEncoded() {
        val first = VersionTextCodec.encodeForVersion1(Version.VERSION_1, "same text")
        val second = VersionTextCodec.encodeForVersion1(Version.VERSION_1, "same text")

        assertNotEquals(first, second)
        assertEquals("same text", VersionTextCodec.decodeForVersion1(Version.VERSION_1, second))
        assertEquals("plain", VersionTextCodec.encodeForVersion1(Version.NONE, "plain"))
        assertEquals("plain", VersionTextCodec.decodeForVersion1(Version.NONE, "plain"))
    }

    @Test
    fun valuesWithoutTextOrMetadataOnlyGetTheVersion() {
        val values = encryptMessageValues(ContentValues().apply { put("dialogId", "d1") })

        assertEquals(Version.VERSION_1.ordinal, values.getAsInteger("encryptVer"))
        assertNull(values.getAsString("text"))
        assertEquals("d1", values.getAsString("dialogId"))
    }
}
