/*
 * Enumerates commands, each with a fixed string apiName, and allCommands returns all 36 of them in
 * declaration order. The apiName, not the constant's name, is the string each command carries, and
 * the wording of the two differs for several entries.
 */
package app.analytics

/**
 * Every apiName here begins with lpf_ and is written in lower snake case.
 */
enum class LpfCommand(val apiName: String) {
    /**
     * Declaration order sets each constant's ordinal, so inserting a constant shifts the ordinals
     * of those after it.
     */
    INITIALIZE("lpf_initialize"), SHOW_CONVERSATION_LP_CONTROL("lpf_show_conversation_lp_control"),
    SHOW_CONVERSATION_HOST_CONTROL("lpf_show_conversation_host_control"), REGISTER_PUSHER("lpf_register_pusher"),
    GET_UNREAD_MESSAGES_COUNT("lpf_get_unread_message_count"), HANDLE_PUSH("lpf_handle_push"), RECONNECT("lpf_reconnect"), LOGOUT("lpf_logout"),
    /**
     * These query commands use has_ or get_ in their apiName rather than the check_ of their
     * constant names.
     */
    CHECK_ACTIVE_CONVERSATION("lpf_has_active_conversation"), CHECK_CONVERSATION_MARKED_URGENT("lpf_has_urgent_conversation"), CHECK_AGENT_ID("lpf_get_agent_profile"),
    MARK_CONVERSATION_URGENT("lpf_set_conversation_priority_urgent"), MARK_CONVERSATION_NORMAL("lpf_set_conversation_priority_normal"),
    RESOLVE_CONVERSATION("lpf_set_conversation_resolved"), SET_USER_PROFILE("lpf_set_user_profile"), CLEAR_HISTORY("lpf_clear_history"), SHUTDOWN("lpf_shutdown"),
    SET_IMAGE_SERVICE_PENDING_INTENT("lpf_set_img_svc_intent"), SET_PUSH_NOTIFICATIOM_TAPPED("lpf_set_push_notif_tapped"), IS_DEBUGGABLE("lpf_is_debuggable"),

    /**
     * Both notification builder commands share the img_svc wording with
     * SET_IMAGE_SERVICE_PENDING_INTENT.
     */
    SET_IMAGE_SERVICE_DOWNLOAD_NOTIFICATION_BUILDER("lpf_set_img_svc_download_notif_builder"),
    SET_IMAGE_SERVICE_UPLOPAD_NOTIFICATION_BUILDER("lpf_set_img_svc_upload_notif_builder"),

    /**
     * Logging commands; GET_LOG_LEVEL carries lpf_get_log_dump, so a lookup by string finds it
     * under that name.
     */
    SET_LOG_LEVEL("lpf_set_log_level"), GET_LOG_LEVEL("lpf_get_log_dump"), GET_LOG_SNAPSHOT("lpf_get_log_snapshot"),
    GET_LOG_SNAPSHOT_STRING("lpf_get_log_snapshot_strings"), GET_LOG_SNAPSHOT_BLOCK("lpf_get_log_snapshot_block"), LOGGING_CLEAR_HISTORY("lpf_logging_clear_history"), SET_DATA_MASKING("lpf_set_data_masking"),
    IS_PUSHER_REGISTERED("lpf_is_pusher_registered"), UNREGISTER_PUSHER("lpf_unregister_pusher"), HIDE_CONVERSATION("lpf_hide_conversation"), UPDATE_TOKEN_IN_BACKGROUND("lpf_update_token_in_background"), REMOVE_CALLBACK("lpf_remove_lp_callback"), GET_SDK_VERSION("lpf_get_sdk_version"),
    SET_CALLBACK("lpf_set_lp_callback");

    companion object {
        /**
         * Written out by hand rather than from entries, so a constant added above shows up here
         * only if listed too.
         */
        fun allCommands(): Array<LpfCommand> {
            return arrayOf(INITIALIZE, SHOW_CONVERSATION_LP_CONTROL, SHOW_CONVERSATION_HOST_CONTROL, REGISTER_PUSHER,
                    GET_UNREAD_MESSAGES_COUNT, HANDLE_PUSH, RECONNECT, LOGOUT, CHECK_ACTIVE_CONVERSATION,
                    CHECK_CONVERSATION_MARKED_URGENT, CHECK_AGENT_ID, MARK_CONVERSATION_URGENT, MARK_CONVERSATION_NORMAL,
                    RESOLVE_CONVERSATION, SET_USER_PROFILE, CLEAR_HISTORY, SHUTDOWN, SET_IMAGE_SERVICE_PENDING_INTENT,
                    SET_PUSH_NOTIFICATIOM_TAPPED, IS_DEBUGGABLE, SET_IMAGE_SERVICE_DOWNLOAD_NOTIFICATION_BUILDER, SET_IMAGE_SERVICE_UPLOPAD_NOTIFICATION_BUILDER,
                    SET_LOG_LEVEL, GET_LOG_LEVEL, GET_LOG_SNAPSHOT, GET_LOG_SNAPSHOT_STRING, GET_LOG_SNAPSHOT_BLOCK, LOGGING_CLEAR_HISTORY, SET_DATA_MASKING,
                    IS_PUSHER_REGISTERED, UNREGISTER_PUSHER,HIDE_CONVERSATION ,UPDATE_TOKEN_IN_BACKGROUND, REMOVE_CALLBACK, GET_SDK_VERSION, SET_CALLBACK)
        }
    }
}
