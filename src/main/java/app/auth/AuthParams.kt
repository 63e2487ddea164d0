package app.auth

/**
 * How the chat SDK authenticates a brand's consumer at the chat service's identity provider
 * (valdera.AuthRequest): the auth type, and for AUTH either an authorization code (with its
 * redirect URI and PKCE code verifier) or the host app's id token (JWT). The issuer display name
 * picks the IDP connector (VALDERAConnectorsTask), and the certificate pinning keys are the
 * public-key pins for the chat service's hosts. hostAppId names the host app in analytics.
 * toString leaves the code, token and verifier out.
 */
class AuthParams @JvmOverloads constructor(
    var authType: AuthType = AuthType.SIGN_UP,
) {
    var code: String? = null
    var idToken: String? = null
    var redirectUri: String? = null
    var codeVerifier: String? = null
    var issuerDisplayName: String? = null
    var certificatePinningKeys: List<String>? = null
    var hostAppId: String? = null
    var tags: List<String>? = null

    /** The credential sent for AUTH: the authorization code when there is one, else the id token. */
    val token: String?
        get() = code?.takeUnless { it.isEmpty() } ?: idToken

    override fun toString(): String =
        "AuthParams(authType=$authType, code=${if (code == null) "null" else "set"}, " +
            "idToken=${if (idToken == null) "null" else "set"}, redirectUri=$redirectUri, " +
            "issuerDisplayName=$issuerDisplayName, hostAppId=$hostAppId)"
}
