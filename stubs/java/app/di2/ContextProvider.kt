// Stand-in for the device-risk SDK (InMobile/MME): holds the application context that an entry
// point was given, and the scope the SDK's callback calls run in.
package app.di2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ContextProvider {
    private val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    var context: Context? = null
        private set

    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun scope(): CoroutineScope = sdkScope
}
