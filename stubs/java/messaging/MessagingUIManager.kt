// Stand-in for the chat SDK's UI manager (the SDK class is not in the project; the SDK is not served
// by any registry), written from the project's calls (app/blocking/PermissionUtils): its messaging
// side's permission manager, which keeps, per chat feature, whether the user asked never to be
// asked again for the permission that the feature needs.
package messaging

import chat.model.PermissionType
import java.util.concurrent.ConcurrentHashMap

class MessagingUIManager private constructor() {

    class Messaging internal constructor() {
        val permissionManager = PermissionManager()
    }

    class PermissionManager internal constructor() {
        private val neverAskAgain = ConcurrentHashMap.newKeySet<PermissionType>()

        fun setNeverAskAgainState(type: PermissionType, neverAsk: Boolean) {
            if (neverAsk) neverAskAgain += type else neverAskAgain -= type
        }
    }

    val messaging = Messaging()

    companion object {
        @JvmStatic
        val instance = MessagingUIManager()
    }
}
