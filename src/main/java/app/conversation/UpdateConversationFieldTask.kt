/*
 * When step up is not switched off for the brand, this task swaps the old consumer id for the new
 * one among the participants of the cached conversation, sends that change as a socket request,
 * and then ends through the listener. buildConversationFields must run before the request is
 * checked, because it is what sets conversationId. Success and error both clear the account's
 * step-up flag. A server error whose text matches the "Consumer step up failed" message also fails
 * the pending engagement requests, and the task still ends with onDone. Any other error goes to
 * onFailure.
 */
package app.conversation

import app.ams.ConversationField
import app.core.Callback2
import app.logging2.EvdeDexLog as SdkLog
import app.messaging3.UpdateConversationFieldRequest
import app.socket.RequestDispatcher
import errors.ErrorCode
import messaging.FailureReason
import messaging.MessagingController
import messaging.RequestType

internal class UpdateConversationFieldTask(val controller: MessagingController) :
    CallbackTask() {

    private val tag = "UpdateConversationFieldTask"

    /**
     * This is compared only after all whitespace is stripped from both sides, so the double space
     * here and any spacing in the server text do not affect a match.
     */
    private val failureMessage = "Failed to update conversation field, response: Consumer step up" +
            " failed.  User already has open conversation"
    private val fieldName = "ParticipantsChange"
    private val addOperation = "ADD"
    private val removeOperation = "REMOVE"
    private val consumerRole = "CONSUMER"

    /**
     * Set only by buildConversationFields, and only when all three ids are present; otherwise it
     * keeps its earlier value, null by default.
     */
    var conversationId: String? = null

    override fun execute() {
        SdkLog.instance.info(tag, "Running UpdateConversationFieldTask task...")

        // A missing account, or a stepUpEnabled() result of null, still counts as active, so the
        // request is tried.
        if (isStepUpActive()) {
            sendUpdateConversationFieldRequest()
        } else {
            listener.onDone()
            SdkLog.instance.debug(tag, "Step up disabled. No request")
        }
    }

    // Only an account that explicitly has step up disabled skips the request.
    private fun isStepUpActive() =
        controller.accountRegistry[brandId]?.stepUpEnabled() != false

    private fun sendUpdateConversationFieldRequest() {

        SdkLog.instance.info(tag, "Step up is enabled. Send request to update conversation participants")

        // Must come before the check below: besides building the list, it assigns conversationId.
        val conversationFieldList = buildConversationFields()
        val socketUrl = controller.accountRegistry.getSocketUrl(brandId)

        // All three must hold: the list is non-empty (it has either 0 or 2 fields), the socket URL
        // is non-null and non-empty, and conversationId is non-empty.
        if (conversationFieldList.isNotEmpty() && socketUrl != null && socketUrl.isNotEmpty() &&
            !conversationId.isNullOrEmpty()
        ) {

            val request = UpdateConversationFieldRequest(
                socketUrl, conversationId!!, conversationFieldList
            )

            request.setCallback(object : Callback2<String?, Throwable?> {
                override fun onSuccess(result: String?) {
                    SdkLog.instance.debug(tag, "Successfully updated conversation fields: $result")

                    // Clearing the flag makes the next execute() take the "Step up disabled"
                    // branch, so the swap is sent at most once per enable.
                    controller.accountRegistry[brandId]?.setStepUpEnabled(false)
                    listener.onDone()
                }

                override fun onError(throwable: Throwable?) {
                    SdkLog.instance.error(
                        tag, ErrorCode.ERR_00000164,
                        "Failed to update conversation field, response: $throwable"
                    )

                    // The flag is cleared on error as well, so a failed swap is not retried by
                    // this task.
                    controller.accountRegistry[brandId]?.setStepUpEnabled(false)

                    // This known server refusal fails the pending engagement requests with
                    // STEP_UP_FAILURE and ends with onDone instead of onFailure. Any other error
                    // ends with onFailure.
                    if (isConsumerStepUpFailedMessage(throwable?.message)) {
                        controller.engagementManager?.failPendingRequests(
                            brandId = brandId,
                            reason = FailureReason.STEP_UP_FAILURE,
                            throwable = throwable
                        )

                        listener.onDone()
                    } else {
                        listener.onFailure(RequestType.UPDATE_CONVERSATION_FIELD, throwable)
                    }
                }
            })

            SdkLog.instance.debug(tag, "Updating conversation participants")
            RequestDispatcher.getInstance().dispatch(request)
        } else {
            SdkLog.instance.warning(
                tag,
                "Cannot update conversation field. conversationFieldList size: " +
                        "${conversationFieldList.size}, socketUrl: $socketUrl, " +
                        "conversationId: $conversationId"
            )

            // Missing data takes the same path as the known server refusal: pending requests fail
            // with STEP_UP_FAILURE and the task ends with onDone, not onFailure.
            controller.engagementManager?.failPendingRequests(
                brandId = brandId, reason = FailureReason.STEP_UP_FAILURE,
                throwable = Exception("Failed to update conversation field. Missing data.")
            )
            listener.onDone()
        }
    }

    /**
     * Example: "Consumer step up failed. User already has open conversation", with single spaces,
     * matches, since every space is removed before comparing. A null or empty message never
     * matches.
     */
    private fun isConsumerStepUpFailedMessage(message: String?): Boolean {
        return if (!message.isNullOrEmpty()) {
            message.stripWhitespace() == failureMessage.stripWhitespace()
        } else false
    }

    /**
     * Null and empty both map to "". The \s regex removes spaces, tabs and line breaks alike.
     */
    private fun String?.stripWhitespace(): String {
        return if (this.isNullOrEmpty()) {
            ""
        } else {
            this.replace("\\s".toRegex(), "")
        }
    }

    /**
     * Returns either an empty list or exactly two fields, REMOVE for the old consumer id followed
     * by ADD for the new one, both with the CONSUMER role.
     */
    internal fun buildConversationFields(): ArrayList<ConversationField> {

        val conversationFieldList = arrayListOf<ConversationField>()

        // Any exception from the managers is logged and swallowed, leaving an empty list, so the
        // caller takes its missing-data path.
        try {
            val oldConsumerId = controller.dataManager?.getOldConsumerId()
            val newConsumerId = controller.dataManager?.getConsumerId(brandId)
            val cachedConversationId = controller.conversationsManager?.getCachedConversationId(brandId)

            if (oldConsumerId.isNullOrEmpty() || newConsumerId.isNullOrEmpty() ||
                cachedConversationId.isNullOrEmpty()
            ) {
                SdkLog.instance.warning(
                    tag,
                    "Missing data to form ConversationField. " +
                            "oldConsumerId: $oldConsumerId, " +
                            "newConsumerId: $newConsumerId, " +
                            "cachedConversationId: $cachedConversationId"
                )
            } else {

                conversationId = cachedConversationId

                val fieldRemove = ConversationField(
                    type = fieldName, operation = removeOperation,
                    id = oldConsumerId, role = consumerRole
                )

                val fieldAdd = ConversationField(
                    type = fieldName, operation = addOperation,
                    id = newConsumerId, role = consumerRole
                )

                conversationFieldList.add(fieldRemove)
                conversationFieldList.add(fieldAdd)
            }
        } catch (e: Exception) {
            SdkLog.instance.warning(tag, "Failed to get data to form ConversationField. $e")
        }

        return conversationFieldList
    }

}
