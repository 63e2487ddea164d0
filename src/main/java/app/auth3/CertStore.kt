package app.auth3

import android.content.Context
import logging.Logger
import java.security.PublicKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.zaldarix.mobile.model.security.AuthenticateChannelModel

/**
 * Manages authentication related keys and certificates.
 */
object CertStore {
    /**
     * The lateinit keys are assigned only by initialise. Reading any of them first throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var trustedTlsCertHash: ByteArray
        private set
    @JvmStatic
    lateinit var authPublicKey: PublicKey
        private set
    private lateinit var contentKey: PublicKeyHolder
    private lateinit var regManKey: PublicKeyHolder
    private lateinit var userKey: PublicKeyHolder

    @JvmStatic
    var sdkKeyPrimary: String? = null
        private set
    @JvmStatic
    var sdkKeySecondary: String? = null
        private set

    private val initialisedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val initialisedFlow: Flow<Boolean> = initialisedState
    val isInitialised: Boolean get() = initialisedState.value

    /** authPublicKey as the call getAuthPublicKey() that Kotlin callers make. */
    @JvmName("authPublicKeyOf")
    fun getAuthPublicKey(): PublicKey = authPublicKey

    /**
     * Content public key.
     */
    @JvmStatic
    val contentPublicKey: PublicKey get() = contentKey.publicKey

    /**
     * RegMan public key.
     */
    @JvmStatic
    val regManPublicKey: PublicKey get() = regManKey.publicKey

    /**
     * User public key.
     */
    @JvmStatic
    val userPublicKey: PublicKey get() = userKey.publicKey

    /**
     * Initialise the key & cert store.
     *
     * @param authKeyId The authentication service key id.
     * @param tlsCertHash The trusted TLS certificate hash.
     * @param publicKeys The public keys to trust.
     */
    @JvmStatic
    fun initialise(
        ctx: Context,
        authKeyId: String,
        tlsCertHash: ByteArray,
        publicKeys: AuthenticateChannelModel.Keys,
        sdkKeys: AuthenticateChannelModel.SdkKeys?
    ) {
        this.trustedTlsCertHash = tlsCertHash
        // The raw resource field is the key id plus "_auss", so id k1 loads field k1_auss.
        this.authPublicKey = loadAuthCertificate(ctx, "${authKeyId}_auss")
        this.contentKey = PublicKeyHolder(publicKeys.getContent().orEmpty())
        this.regManKey = PublicKeyHolder(publicKeys.getRegMan().orEmpty())
        this.userKey = PublicKeyHolder(publicKeys.getUser().orEmpty())
        this.sdkKeyPrimary = sdkKeys?.getMitek()
        this.sdkKeySecondary = sdkKeys?.getMedallia()
        // Missing sdk keys are only logged, and initialisation still completes.
        val sdkKeysSuccess = sdkKeyPrimary != null && sdkKeySecondary != null
        Logger.info("CertStore initialised, sdk-keys succeeded: $sdkKeysSuccess")
        // Set last, so on this thread every key is assigned before the flag turns true.
        initialisedState.value = true
    }

    @JvmStatic
    fun clear(){
        // Only the flag is reset. The keys and the certificate hash keep their last values.
        initialisedState.value= false
    }
}
