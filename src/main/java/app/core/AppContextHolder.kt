package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsService
import app.crypto3.MessageTextCodec
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The chat SDK's shared infrastructure: the application context it works with (set once by init
 * when the SDK starts), a worker thread that runs its tasks one at a time (execute) and the main
 * thread's handler (post, getHandler), and the one AnalyticsService that its usage analytics go
 * through.
 */
class AppContextHolder private constructor() {
    private var applicationContext: Context? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val sharedAnalyticsService by lazy { AnalyticsService() }

    fun init(context: Context) {
        applicationContext = context.applicationContext ?: context
    }

    fun getContext(): Context =
        applicationContext ?: throw IllegalStateException("The chat SDK has not been started")

    fun getAppContext(): Context = getContext()

    fun getApplicationContext(): Context = getContext()

    fun execute(task: Runnable) {
        worker.execute(task)
    }

    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    fun getHandler(): Handler = mainHandler

    /** Whether the device had a network when a chat connection last looked (it tells of each change). */
    @Volatile
    var networkAvailable = true
        private set

    fun onNetworkLost() {
        networkAvailable = false
    }

    fun onNetworkAvailable() {
        networkAvailable = true
    }

    fun getAnalyticsService(): AnalyticsService = sharedAnalyticsService

    /** The chat account that the SDK works for: the brand (account) that its controller was started with. */
    class AccountInfo(val accountId: String?)

    fun getAccountInfo(): AccountInfo = AccountInfo(messaging.MessagingFacade.getInstance().getManager().getBrandId())

    /** The consumer manager of the brand that the chat controller works for (ConsumerManagerHolder.kt). */
    fun getConsumerManager(): app.consumer.ConsumerManager = consumerManagerOf(this)

    private val messageTextCodec by lazy {
        MessageTextCodec(getContext().getSharedPreferences("lp_message_encryption", Context.MODE_PRIVATE))
    }

    /**
     * The codec that encrypts the chat store's message text (VersionTextCodec, VERSION_1).
     */
    fun getCodec(): MessageTextCodec = messageTextCodec

    companion object {
        @JvmField
        val instance = AppContextHolder()
    }
}
