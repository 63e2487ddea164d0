/*
 * Reads the public key from crypto and returns its encoded bytes as Base64 for the registration
 * request.
 */
package app.di2

import app.model.ByteCodec
import kotlinx.coroutines.CoroutineScope

internal class PublicKeyFetcher(
    private val apiRepository: ApiRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        val pk = apiRepository.crypto.getPublicKey2()
        return ByteCodec.toBase64(pk.encoded)
    }
}
