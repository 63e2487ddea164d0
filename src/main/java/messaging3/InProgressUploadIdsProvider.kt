/*
 * Gives the in-progress upload row ids by reading a string property from MessagingController.
 */
package messaging3

import messaging.MessagingController

internal class InProgressUploadIdsProvider(
  private val messaging: MessagingController
) : InProgressUploadIdsSource {
  override fun getInProgressUploadIds(): String = messaging.inProgressUploadMessageRowIdsString
}
