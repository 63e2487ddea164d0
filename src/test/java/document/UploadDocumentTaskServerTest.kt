package document

import android.net.Uri
import android.os.Looper
import app.ams.ChatMessage
import app.core.AppContextHolder
import app.database.DatabaseManager
import app.messaging.ImageUploadListener
import app.messaging3.GetUrlForDownloadRequest
import app.remoteurl.TemporaryUrl
import app.remoteurl.UrlCallback
import app.socket.RequestDispatcher
import error.ProtocolException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import messaging.MessagingController
import messaging.MessagingFacade
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.StorageTarget
import stubserver.BankServer
import upload.UploadTask

/**
 * A document sent from the device through the chat SDK's upload task (UploadDocumentTask with its
 * SendFileCommand), against the stand-in chat service, in the customer's open conversation: the
 * message is stored, the file is uploaded under a signed URL and can be fetched back through its
 * download URL, and the file message that names it is sent and kept as sent; a document whose
 * upload URL the service refuses fails the task's listener and its message is marked an error; a
 * document that can't be read is refused before an uploader is built.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["document"])
class UploadDocumentTaskServerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val controller = MessagingController()
    private val brand get() = server.data().chat.brandId
    /**
     * Where the files go (the params' folder): a REST host of the stand-in chat service, whose file
     * storage answers on each (it names no storage domain of its own; the socket's host is a tunnel).
     */
    private val storage get() = "https://" + server.data().chat.domains["leCdnDomain"]
    private val heard = CopyOnWriteArrayList<String>()

    @Before
    fun openTheCustomersConversation() {
        DatabaseManager.instance = null
        MessagingFacade.getInstance().manager = controller
        val started = CopyOnWriteArrayList<String>()
        controller.init(app, brand, "chat-app", null, object : x8.c_2 {
            override fun a() { started += "initialised" }
            override fun b(ex: Exception) { started += "failed" }
        })
        await { started.isNotEmpty() }
        AppContextHolder.instance.getConsumerManager().logout() // no consumer kept from an earlier test
        controller.showConversation(w8.a_2().n(hostAppJwt()), null)
        await { controller.dialogsManager.activeDialog != null }
        assertTrue("no open conversation; server log ${server.requestLog()}", controller.dialogsManager.activeDialog != null)
    }

    @After
    fun closeTheConnection() {
        val connection = controller.engagementManager.getConnection(brand)!!
        controller.stopBrand(brand)
        await { !connection.isRunning() && !connection.isConnected() }
        MessagingFacade.getInstance().manager = null
    }

    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 600) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** The host app's chat JWT for the registered customer, as the bank's gateway gives it (Communication/Chat/GetToken). */
    private fun hostAppJwt(): String {
        val now = System.currentTimeMillis() / 1000
        return server.keys().issueToken(mapOf("iss" to "https://bankingapp.bank.example/", "sub" to server.data().customer.customerNumber,
            "aud" to brand, "typ" to "chat", "iat" to now, "exp" to now + 600))
    }

    /** The task of a document of the device, as the SDK builds it: the brand as both the conversation's target and its brand. */
    private fun uploadTask(name: String, bytes: ByteArray): UploadTask {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        val params = DocumentParams().withUri(Uri.parse(file.absolutePath)).initFromUri(0, app)
            .withContentType(brand).withFileName(brand).withFolder(storage).withDestination(StorageTarget())
            .withSource(controller.maskText(brand, "My statement"))
        return UploadDocumentTask(app, params, null, false).apply {
            setListener(object : ImageUploadListener {
                override fun onFinished(isOffline: Boolean) { heard += "stored" }
                override fun onSuccess(task: UploadTask) { heard += "uploaded" }
                override fun onFailure(task: UploadTask, throwable: Throwable) { heard += "failed: " + throwable.message }
            })
        }
    }

    /** Stores the task's message, then (the connection being there) uploads its file. */
    private fun storeAndUpload(task: UploadTask) {
        task.finishInBackground()
        await { heard.isNotEmpty() }
        task.onConnectionAvailable()
        await { heard.size > 1 }
    }

    private fun conversation() = server.data().chat.consumers[controller.dataManager.getConsumerId(brand)]!!
        .conversations[controller.dialogsManager.activeDialog!!.getConversationId()]!!

    /** The stored file, fetched through the download URL that the service signs for its path. */
    private fun download(relativePath: String): ByteArray? {
        val urls = CopyOnWriteArrayList<TemporaryUrl>()
        RequestDispatcher.getInstance().send(GetUrlForDownloadRequest(controller, brand, relativePath, object : UrlCallback {
            override fun onSuccess(response: TemporaryUrl) { urls += response }
            override fun onError(errorMessage: String) {}
        }))
        await { urls.isNotEmpty() }
        val signed = urls.single()
        val address = "$storage${signed.relativePath}?temp_url_sig=${signed.queryParams.url}&temp_url_expires=${signed.queryParams.expireTime}"
        return OkHttpClient().newCall(Request.Builder().url(address).build()).execute()
            .use { if (it.code == 200) it.body!!.bytes() else null }
    }

    @Test
    fun aDocument_isUploadedToTheService_andTheMessageNamingItIsSentAndKeptAsSent() {
        val bytes = "%PDF-1.4 statement of May".toByteArray()
        val task = uploadTask("statement.pdf", bytes)

        storeAndUpload(task)
        assertEquals(listOf("stored", "uploaded"), heard)
        task.publishImage(false)
        val store = controller.formsController
        await { store.getMessageByRowId(task.remoteId)?.getStatus() == ChatMessage.Origin.SENT }

        assertArrayEquals(bytes, download(task.objectName))
        val kept = conversation().events.last()
        assertEquals("hosted/file", kept["contentType"])
        val file = kept["message"] as Map<*, *>
        assertEquals(task.objectName, file["relativePath"])
        assertEquals("PDF", file["fileType"])
        assertEquals("My statement", file["caption"])
        val stored = store.getMessageByRowId(task.remoteId)!!
        assertEquals(ChatMessage.Origin.SENT, stored.getStatus())
        assertEquals(ChatMessage.ConsumerType.CONSUMER_DOCUMENT, stored.getType())
        assertEquals(kept["eventId"], stored.getEventId())
    }

    @Test
    fun aDocumentWhoseUploadUrlIsRefused_failsTheListener_andItsMessageIsMarkedAnError() {
        // A document without an extension: the service gives no upload URL for a file of no type.
        val task = uploadTask("statement", "no type".toByteArray())
        val sent = conversation().events.size

        storeAndUpload(task)
        val store = controller.formsController
        await { store.getMessageByRowId(task.remoteId)?.getStatus() == ChatMessage.Origin.ERROR }

        assertEquals("stored", heard.first())
        assertTrue(heard.toString(), heard[1].startsWith("failed: failed to generate url"))
        assertTrue(task.isStatusFailed)
        assertEquals(ChatMessage.Origin.ERROR, store.getMessageByRowId(task.remoteId)!!.getStatus())
        assertEquals(sent, conversation().events.size)
    }

    @Test
    fun aDocumentThatCantBeRead_isRefusedBeforeAnUploaderIsBuilt() {
        val params = DocumentParams().withUri(Uri.parse(File(app.cacheDir, "gone.pdf").absolutePath)).initFromUri(0, app)
            .withContentType(brand).withFileName(brand).withFolder(storage).withDestination(StorageTarget())
            .withSource(controller.maskText(brand, "My statement"))

        assertThrows(ProtocolException::class.java) { UploadDocumentTask(app, params, null, false) }
    }

    companion object {
        lateinit var server: BankServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BankServer.startInProcess().also { it.applyToJvm() }
        }
    }
}
