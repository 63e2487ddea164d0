package analytics

/**
 * The chat SDK calls that its usage analytics report, one value per public SDK command.
 */
enum class SdkCommand {
    INITIALIZE,
    HANDLE_PUSH,
    GET_UNREAD_MESSAGES_COUNT,
    GET_SDK_VERSION,
    REGISTER_PUSHER,
    LOGOUT,
    RECONNECT,
    SET_CALLBACK,
    REMOVE_CALLBACK,
    SET_PUSH_NOTIFICATIOM_TAPPED,
    SHOW_CONVERSATION_HOST_CONTROL,
    SHOW_CONVERSATION_LP_CONTROL,
}
