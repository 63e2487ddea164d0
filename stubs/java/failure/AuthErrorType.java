// Stand-in for the chat SDK's authentication failure kinds (the SDK class is not in the project;
// the SDK is not served by any registry): why authenticating at the chat service's identity domain
// failed, as the SDK's IdP requests report it.
package failure;

public enum AuthErrorType {
    AUTH_INVALID,
    CLIENT,
    IDP_FAILURE,
    INVALID_CERTIFICATE,
    NETWORK,
    STEP_UP_FAILURE,
    TOKEN_EXPIRED,
    UNKNOWN,
    USER_EXPIRED
}
