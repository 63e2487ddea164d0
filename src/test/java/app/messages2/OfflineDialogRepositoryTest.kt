package app.messages2

import app.ams.Dialog2
import app.core.AppContextHolder
import app.database.DatabaseManager
import conversation.DialogStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import survey.ConversationStatus

/**
 * Offline mode keeps one placeholder dialog ("OFFLINE_DIALOG") per target and brand in the chat
 * database: it is made once, found again after a restart, never taken for the brand's open dialog,
 * and removed when its target is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineDialogRepositoryTest {

    private class Cache : DialogStore {
        val dialogs = mutableMapOf<String, Dialog2>()
        val links = mutableListOf<Pair<String, String>>()
        override fun saveDialog(dialog: Dialog2) {
            dialogs[dialog.getDialogId()] = dialog
        }
        override fun getDialog(dialogId: String): Dialog2? = dialogs[dialogId]
        override fun linkDialog(targetId: String, dialogId: String) {
            links += targetId to dialogId
        }
        override val currentDialog: Dialog2? get() = null
    }

    @Before
    fun setUp() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
        DatabaseManager.instance = null
    }

    @Test
    fun offlineDialog_isStoredOnce_andFoundAgainAfterARestart() {
        val first = OfflineDialogRepository(Cache()).fetchConversation("target-1", "brand-1", "conv-1", 11L)

        // A new repository with an empty cache, as after a restart: the stored row is used, not a new one.
        val again = OfflineDialogRepository(Cache()).fetchConversation("target-1", "brand-1", "conv-1", 22L)

        assertEquals("OFFLINE_DIALOG", first.getDialogId())
        assertEquals(ConversationStatus.OFFLINE, again.getState())
        assertEquals(11L, again.getRequestId())
        assertEquals(-1, again.getUnreadMessagesCount())
    }

    @Test
    fun brandsOpenDialog_leavesThePlaceholdersOut() {
        val repository = OfflineDialogRepository(Cache())
        repository.fetchConversation("target-1", "brand-1", "conv-1", 1L)
        assertNull(repository.fetchBrandConfig("brand-1"))

        val open = repository.createOfflineDialog("target-1", "brand-1", "conv-2", 2L)
        open.setDialogId("dialog-2")
        open.setState(ConversationStatus.OPEN)
        repository.insertDialog(open)

        assertEquals("dialog-2", repository.fetchBrandConfig("brand-1")?.getDialogId())
        assertNull(repository.fetchBrandConfig("brand-2"))
    }

    @Test
    fun cancelledTarget_losesItsOfflineDialog() {
        val cache = Cache()
        val repository = OfflineDialogRepository(cache)
        repository.fetchConversation("target-1", "brand-1", "conv-1", 1L)

        repository.cancelTarget("target-1")

        assertNull(repository.queryOfflineDialog("target-1", "brand-1", "conv-1"))
        assertEquals(listOf("target-1" to "OFFLINE_DIALOG"), cache.links)
    }
}
