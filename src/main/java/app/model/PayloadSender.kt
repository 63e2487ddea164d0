/*
 * Implements the networking interface by handing every payload upload to FileUploader in three
 * styles: a Future on a thread pool, a callback, and a suspend call. Each style passes its own
 * numeric code to an SdkBridge wrapper, which runs the upload.
 */
package app.model

import app.di2.SdkBridge
import com.belnevio.InMobileCallback
import com.belnevio.MMENetworking
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PayloadSender(val network: FileUploader) : MMENetworking {

    /**
     * The pool is created lazily, so no threads exist until the Future overload is first used. A
     * cached pool grows with concurrent uploads and reuses idle threads.
     */
    val executor: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    override fun sendPayloadMultipart(
        data: ByteArray,
        serverUrl: String
    ): Future<ByteArray> {
        return executor.submit<ByteArray> {
            SdkBridge.runInContext(4002) {
                network.upload(serverUrl, data)
            }
        }
    }

    override fun sendPayloadMultipart(
        data: ByteArray,
        serverUrl: String,
        callback: InMobileCallback<ByteArray>
    ) {
        // This path does not use the executor. Threading is left to SdkBridge.launchCallback.
        SdkBridge.launchCallback(4001, callback) {
            network.upload(serverUrl, data)
        }
    }

    override suspend fun sendPayloadMultipartSuspendable(
        data: ByteArray,
        serverUrl: String
    ): ByteArray = SdkBridge.runSuspend(4003) {
        network.upload(serverUrl, data)
    }

}
