/*
 * Maps conversation actions to the string names used for them, with allActions returning every
 * action in declaration order.
 */
package app.analytics

enum class ConversationAction(val apiName: String) {
    REQUEST_CONVERSATION("action_request_conversation"),
    START_NEW_CONVERSATION("action_new_conversation_started"),
    SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION("action_show_proactive_conversation_message"),
    CLICK_STRUCTURED_CONTENT("action_click_sc"),
    LOAD_SC_IMAGE_FAILED("action_load_sc_img_failed");

    companion object {
        /**
         * Built by hand, so a new constant must also be added here to appear.
         */
        fun allActions(): Array<ConversationAction> {
            return arrayOf(REQUEST_CONVERSATION, START_NEW_CONVERSATION, SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
                    CLICK_STRUCTURED_CONTENT, LOAD_SC_IMAGE_FAILED)
        }
    }
}
