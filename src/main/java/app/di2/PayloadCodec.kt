/*
 * Builds encrypted, signed request payloads and opens and verifies server responses, for a device
 * whose init parameters must already be in stateStorage. buildPayload turns application objects
 * and metadata into JSON, may gzip it, encrypts it through CryptoStore, and wraps it in a header
 * that carries a replay ID, digests and a signature. parseResponse goes the other way: it decodes
 * the header, derives the AES key, decrypts and may gunzip the body, and runs verifyResponse
 * before it deserializes the Response. Each parsed response stores its gzip flag, and the next
 * buildPayload reads that flag.
 */
package app.di2

import app.model.ByteCodec
import app.model.CryptoStore
import app.model.JsonSerializer2
import app.model.StorageKey
import app.model.StringCodec
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.AntiReplay
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.HeaderDataCrypto
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.OpaqueObject
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity
import com.belnevio.sse.models.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * This class verifies and parses the response from the server.
 */
class PayloadCodec(
    private val crypto: CryptoStore,
    private val dataManager: DataResolver,
    private val metadataService: DeviceMetadataService,
    private val remoteConfigRepo: ServerConfigStore,
    private val serializer: JsonSerializer2,
    private val storage: SecureStorage,
    private val stateStorage: ConfigStore
) {
    /**
     * The messageId has the form "version.id". For example, "0.abc" gives version 0 and ID "abc".
     * If the ID has no dot, splits[1] throws. If the version is not numeric, toInt throws. Inside
     * parseResponse, both errors become InvalidResponseException.
     */
    fun verifyReplay(anti: HeaderDataAntiReplay) {
        val splits = anti.messageId.split(".")

        if (splits[0].toInt() < 0) {
            throw InvalidResponseException("Replay detection message version outdated")
        }

        // The threshold is in the same milliseconds as System.currentTimeMillis. With a threshold
        // of 1000, a message whose time is 1500 ms in the past is rejected as expired.
        val threshold = remoteConfigRepo.getReplayDetectionThreshold() ?: 43200000L
        val monotonicEpoch = MMEUtilities.getEpochFromDateTime(anti.time)
        val difference = System.currentTimeMillis() - monotonicEpoch
        if (difference >= threshold) {
            throw InvalidResponseException("Replay detection message expired")
        }
        val historyType: Type = ReplayHistoryType().type
        val encoded = storage.getString(StorageKey.COLORBOX_BLACK, "replayDetectionList")
        // When nothing has been stored yet, the history is empty, so the first message always
        // passes the duplicate check.
        val history = encoded
            ?.let { serializer.fromJson<ArrayDeque<AntiReplay>>(it, historyType) }
            ?: emptyList<AntiReplay>()

        val messageId = splits[1]
        // The ID is checked against the stored list before that list is pruned below.
        if (history.any { it.messageId == messageId }) {
            throw InvalidResponseException("Replay detection duplicate message ID")
        }

        //Update history
        val newHistory = history.dropWhile {
            // dropWhile removes entries only from the front of the list and stops at the first
            // entry still inside the window. The code appends new entries at the end.
            System.currentTimeMillis() - it.messageTs >= threshold
        }.toMutableList().apply {
            add(AntiReplay(messageId, monotonicEpoch))
        }

        val encodedHistory = serializer.toJson(newHistory)
        // The message ID is saved here, before verifyResponse checks the MAC and the body digest.
        storage.putEncrypted(StorageKey.COLORBOX_BLACK, "replayDetectionList", encodedHistory)
    }

    /**
     * Checks run in this order: replay, then MAC, then body digest. The first check that fails
     * throws InvalidResponseException.
     */
    private fun verifyResponse(
        verificationKey: ByteArray,
        payloadBody: ByteArray,
        headerData: HeaderData,
        payload: Payload
    ) {
        val payloadDigest = payload.header.digest.toByteArray()
        val signature = StringCodec.decodeBase64(payload.integrity.signature)

        //Check replay detection
        val replayDetection = remoteConfigRepo.getIsReplayDetectionEnabled() ?: true
        if (replayDetection) {
            verifyReplay(headerData.headerDataAntiReplay)
        }

        //1. Verify digest
        if (!crypto.verifyMac(verificationKey, payloadDigest, signature)) {
            throw InvalidResponseException("Failed to validate response payload signature")
        }

        //2. Verify body digest
        if (headerData.headerDataCrypto.bodyMd != ByteCodec.toBase64(ByteCodec.sha256(payloadBody))) {
            throw InvalidResponseException("Failed to validate response digest")
        }
    }

    fun parseResponse(bytes: ByteArray): Response {
        val serverParams = stateStorage.initParams ?: throw InMobileFailedException(
            "The device is not initialized"
        )

        // String(bytes) uses the platform default charset. This contains check only rejects
        // plainly malformed replies early; full parsing happens below.
        val serverResponse  = String(bytes)
        if (!serverResponse.contains("encryptedBody")) {
            throw InvalidResponseException("Invalid response from the server - $serverResponse")
        }

        try {
            val payload = serializer.fromJson<Payload>(serverResponse, Payload::class.java)
            // payload.header.data is Base64-encoded JSON, so it is decoded before HeaderData is
            // parsed.
            val headerData =
                serializer.fromJson<HeaderData>(
                    String(StringCodec.decodeBase64(payload.header.data)),
                    HeaderData::class.java
                )
            if (headerData.headerDataCrypto.wrappedSymEnckey != null) {
                // The AES key is the hash of the decoded wrappedSymEnckey, not the raw field.
                val resultKeyBytes =
                    crypto.hashSha(StringCodec.decodeBase64(headerData.headerDataCrypto.wrappedSymEnckey))

                val responseKey = SecretKeySpec(resultKeyBytes, 0, resultKeyBytes.size, "AES")
                val iv = StringCodec.decodeBase64(headerData.headerDataCrypto.iv)
                val bodyBytes = runCatching {
                    val encrypted = StringCodec.decodeBase64(payload.encryptedBody)
                    crypto.encryptWithKey(responseKey, iv, encrypted)
                }.getOrElse {
                    // The original cause goes to ErrorReporter2. The caller only sees the generic
                    // decrypt error.
                    ErrorReporter2.reportError(it)
                    throw InvalidResponseException("Failed to decrypt response body")
                }
                val gzip = payload.header.gzip
                val payloadBody = if (gzip) decompress(bodyBytes) else bodyBytes
                // The response's gzip flag is stored as "true" or "false". buildPayload reads it
                // to decide whether to compress the next request.
                storage.putEncrypted(StorageKey.COLORBOX_GREY, "gzipSupport", gzip.toString())

                verifyResponse(
                    StringCodec.decodeBase64(serverParams.serverKeys.signingPubKey),
                    payloadBody,
                    headerData,
                    payload
                )

                return serializer.fromJson(String(payloadBody), Response::class.java)
            } else {
                throw InvalidResponseException("Failed to validate response payload due to missing keys")
            }
        } catch (e: Exception) {
            // Exceptions that are already of this base type pass through unchanged. Any other
            // exception, such as a JSON or Base64 parse error, becomes InvalidResponseException
            // with the original message.
            if (e is InMobileException){
                throw e
            }
            throw InvalidResponseException("An unexpected error has occurred: ${e.message ?: e}")
        }
    }

    suspend fun buildPayload(
        applications: List<IApplicationObject>,
        metadata: Metadata? = null
    ): ByteArray = coroutineScope {
        // Work inside coroutineScope runs concurrently through async. If any part fails, the scope
        // is cancelled and the exception is rethrown to the caller.
        val serverParams = stateStorage.initParams ?: throw InMobileFailedException(
            "The device is not initialized"
        )
        val devMetaData = metadata
            ?: metadataService.fetchMetadata()

        val opaque = OpaqueObject(objs = applications, metadata = devMetaData)
        val body = serializer.toJson(opaque).toByteArray()
        // The digest is taken over the uncompressed JSON body.
        val bodyDigest = async { ByteCodec.toBase64(ByteCodec.sha256(body)) }

        val supportsGzip = storage.getString(StorageKey.COLORBOX_GREY, "gzipSupport")
        // A missing stored value gives toBoolean() false. So requests stay uncompressed until a
        // response has set the flag.
        val gzipEnabled = supportsGzip.toBoolean()
        val sourceBytes = if (gzipEnabled) {
            compress(body)
        } else body

        // wrapResult supplies the encrypted bytes, the IV and the AES key that was used.
        val wrapped = crypto.wrapResult(sourceBytes)
        val encryptedBody = async { ByteCodec.toBase64(wrapped.encryptedData) }
        val iv = async { ByteCodec.toBase64(wrapped.iv) }
        val symKey = wrapped.aesKey

        val pubKeyMd = async {
            ByteCodec.toHex(
                ByteCodec.sha256(StringCodec.decodeBase64(serverParams.serverKeys.signingPubKey))
            )
        }
        // The request's AES key is passed through crypto.sign together with the server's
        // encryption public key, and the result is Base64-encoded.
        val enKey = async {
            ByteCodec.toBase64(
                crypto.sign(
                    StringCodec.decodeBase64(serverParams.serverKeys.encryptionPubKey),
                    symKey.encoded
                )
            )
        }
        // The "0." prefix supplies the version field that verifyReplay splits off and requires to
        // be non-negative.
        val antiReplay = HeaderDataAntiReplay(
            "0.${generateRandomId()}",
            MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
        )
        val digest = ByteCodec.toBase64(crypto.getPublicKey2().encoded)
        val cryptoData = HeaderDataCrypto(
            arrayOf(pubKeyMd.await()),
            digest,
            enKey.await(),
            encryptedBody.await(),
            bodyDigest.await()
        )
        val headers = HeaderData(antiReplay, cryptoData)
        val headerBytes = serializer.toJson(headers).toByteArray()
        val headerData = async { ByteCodec.toBase64(headerBytes) }
        // The header digest is the Base64 SHA-256 of the header JSON. hashData then runs over the
        // ASCII bytes of that Base64 string, not over the raw hash.
        val headerDigest = ByteCodec.toBase64(ByteCodec.sha256(headerBytes))
        val signed =
            ByteCodec.toBase64(crypto.hashData(headerDigest.toByteArray()))

        val jsonPayload = Payload(
            iv.await(),
            PayloadHeader(headerData.await(), headerDigest, gzipEnabled),
            PayloadIntegrity(signed)
        )

        serializer.toJson(jsonPayload).toByteArray()
    }

    /**
     * Each of the 16 bytes is mapped to one character picked with SecureRandom from the 62 letters
     * and digits, so the ID is always 16 characters long.
     */
    fun generateRandomId(): String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        return bytes
            .map { allowedChars[random.nextInt(allowedChars.size)] }
            .joinToString("")
    }

    private fun compress(input: ByteArray): ByteArray {
        return try {
            // The inner use closes the GZIP stream first, which writes the gzip trailer. Only
            // after that does toByteArray return a complete archive.
            ByteArrayOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    gzipOutputStream.write(input, 0, input.size)
                }
                outputStream.toByteArray()
            }
        } catch (e: Exception) {
            throw InMobileFailedException("Failed to compress payload")
        }
    }

    private fun decompress(input: ByteArray): ByteArray {
        return try {
            ByteArrayOutputStream().use { outputStream ->
                GZIPInputStream(ByteArrayInputStream(input)).use { gzipInputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int

                    // Reads 1024-byte chunks until read returns -1 at end of stream. Each chunk is
                    // written with its actual length, because the last chunk can be shorter.
                    while (gzipInputStream.read(buffer).also { length = it } != -1) {
                        outputStream.write(buffer, 0, length)
                    }
                }
                outputStream.toByteArray()
            }
        } catch (e: Exception) {
            // Any I/O or format error, such as input that is not gzip, is reported only by this
            // message. The cause is not attached.
            throw InMobileFailedException("Failed to decompress payload")
        }
    }
}
