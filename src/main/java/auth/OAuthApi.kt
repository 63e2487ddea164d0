package auth

/**
 * The OAuth token API under the name that the token repository and its stand-in use: the same
 * form-encoded Retrofit interface as OAuthTokenApi.
 */
typealias OAuthApi = OAuthTokenApi
