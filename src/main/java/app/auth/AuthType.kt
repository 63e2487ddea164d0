package app.auth

/**
 * How the chat customer is identified: SIGN_UP as a new unauthenticated visitor, UN_AUTH as an
 * unauthenticated returning visitor, AUTH with the host app's token.
 */
enum class AuthType {
    SIGN_UP,
    UN_AUTH,
    AUTH,
}
