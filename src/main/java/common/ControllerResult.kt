package common

import javax.inject.Inject

/**
 * Decides whether a tapped push message is passed on to the web content: MainActivity fires the
 * message's action only when this accepts it, and MessagingService shows a notification only for a
 * message that it accepts.
 */
class ControllerResult @Inject constructor() {

    /** A message is handled when it names both an action and a message name. */
    fun shouldHandleMessage(action: String?, messageName: String?): Boolean =
        !action.isNullOrBlank() && !messageName.isNullOrBlank()
}
