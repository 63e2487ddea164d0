// Stand-in for the chat SDK's co-browse and video call (Quarara) session manager (the SDK class is
// not in the project; the SDK is not served by any registry), written from the project's calls:
// the session states and events that the dialog's metadata carries, and which brands have a
// session screen open.
package app.messaging

import java.util.concurrent.ConcurrentHashMap

object QuaraRaManager {
    const val INVITED_STATE = "INVITED"
    const val ACCEPTED_STATE = "ACCEPTED"
    const val JOINED_STATE = "JOINED"
    const val CLOSED_STATE = "CLOSED"
    const val INVITED_EVENT = "INVITE"
    const val ACCEPTED_EVENT = "ACCEPT"
    const val CONSUMER_LEFT_EVENT = "CONSUMER_LEFT"
    const val VIDEO_CALL_TYPE = "VIDEO_CALL"

    private val activeBrands: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /** Marks the brand's session screen as shown (true) or gone (false). */
    fun setActive(brandId: String, active: Boolean) {
        if (active) activeBrands.add(brandId) else activeBrands.remove(brandId)
    }
}
