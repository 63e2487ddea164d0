/*
 * Implements MessageLookup by asking the MessagingController's cache manager for the FileItem.
 */
package messaging3

import app.ams.FileItem
import messaging.MessagingController

internal class MessageLookupImpl(
  private val messaging: MessagingController
) : MessageLookup {
  override fun findMessage(messageRowId: Long): FileItem? = messaging.cacheManager.getFileItem(messageRowId)
}
