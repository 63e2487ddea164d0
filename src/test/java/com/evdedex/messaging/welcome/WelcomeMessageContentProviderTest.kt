package com.evdedex.messaging.welcome

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The welcome message's values are kept and read back through the app's content provider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeMessageContentProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val authority = "com.evdedex.wm.${context.packageName}"

    private fun uri(key: String, type: String) = Uri.parse("content://$authority/$key/$type")

    private fun read(key: String, type: String): Any? =
        context.contentResolver.query(uri(key, type), null, null, null, null)?.use {
            it.moveToFirst()
            when (type) {
                "string" -> it.getString(0)
                else -> it.getInt(0)
            }
        }

    @Test
    fun storedValues_areReadBackByKeyAndType_andDeletedByKey() {
        Robolectric.setupContentProvider(WelcomeMessageContentProvider::class.java, authority)
        val values = ContentValues().apply {
            put("welcome.messagebrand-1", "{\"content\":\"Hi\"}")
            put("welcome.message.frequencybrand-1", 1)
        }

        assertEquals(uri("welcome.messagebrand-1", "string"),
            context.contentResolver.insert(uri("welcome.messagebrand-1", "string"), values))
        assertEquals("{\"content\":\"Hi\"}", read("welcome.messagebrand-1", "string"))
        assertEquals(1, read("welcome.message.frequencybrand-1", "integer"))
        // A missing number reads as -1, a missing text as "".
        assertEquals(-1, read("other", "integer"))
        assertEquals("", read("other", "string"))

        assertEquals(1, context.contentResolver.delete(uri("welcome.messagebrand-1", "string"), null, null))
        assertEquals("", read("welcome.messagebrand-1", "string"))
        assertEquals(1, read("welcome.message.frequencybrand-1", "integer"))

        // The first segment "key" wipes every value.
        assertEquals(1, context.contentResolver.delete(uri("key", "all"), null, null))
        assertEquals(-1, read("welcome.message.frequencybrand-1", "integer"))
    }

    @Test
    fun aUriOutsideTheProvidersPattern_isNotAnswered() {
        Robolectric.setupContentProvider(WelcomeMessageContentProvider::class.java, authority)
        assertNull(context.contentResolver.query(Uri.parse("content://$authority/only-one-segment"), null, null, null, null))
        assertEquals(0, context.contentResolver.delete(Uri.parse("content://$authority/a/b/c"), null, null))
    }
}
