package messaging

/**
 * Categories under which a messaging failure can be reported.
 */
enum class FailureReason {
    IDP,
    CSDS,
    INVALID_CERTIFICATE,
    SOCKET,
    TIMEOUT,
    INVALID_SDK_VERSION,
    UNKNOWN,
    STEP_UP_FAILURE,
    GET_ACTIVE_CONVERSATIONS_FAILURE
}
