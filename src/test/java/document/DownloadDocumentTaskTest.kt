package document

import app.core.AppContextHolder
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import upload.ContextUploadBuilder
import upload.DocumentType

/**
 * A downloaded document is kept in the app's files under documents/<its name>/, with the
 * extension of its type (a type that is not an office one is kept as a PDF).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadDocumentTaskTest {

    @Test
    fun aDownloadedDocument_isKeptUnderItsName_withItsTypesExtension() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        val body = "%PDF-1.4 statement".toByteArray()

        val word = File(DownloadDocumentTask(ContextUploadBuilder().withFileName("letter"), DocumentType.DOCX).s(body))
        val other = File(DownloadDocumentTask(ContextUploadBuilder().withFileName("statement"), DocumentType.PDF).s(body))

        assertEquals(File(app.filesDir, "documents/letter").canonicalPath, word.parentFile!!.canonicalPath)
        assertEquals("docx", word.extension)
        assertEquals("pdf", other.extension)
        assertArrayEquals(body, other.readBytes())
    }
}
