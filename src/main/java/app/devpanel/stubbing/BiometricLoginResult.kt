package app.devpanel.stubbing

/**
 * The biometric login stub outcomes: success, or the error message the login answers with.
 */
enum class BiometricLoginResult {
    Success,
    M001,
    M011,
    M014,
    M017,
    M021,
    M022,
    M033,
    M511,
}
