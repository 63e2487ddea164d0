/*
 * A WebView with JavaScript and DOM storage turned on that reports results back to the loaded page
 * by running calls to callback functions defined there. Nested data classes hold the request,
 * modal, config and response payloads.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import androidx.annotation.Keep

class JallaRel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        isFocusableInTouchMode = true
    }

    fun sendDownloadCallback(callbackData: String) {
        // callbackData is put into the script as it stands, so it must already be a valid
        // JavaScript expression, such as a quoted string or a JSON object. The null callback means
        // the script's result is ignored.
        evaluateJavascript("downloadBase64File_callback($callbackData)", null)
    }

    fun sendCancelCallback() {
        evaluateJavascript("onCancel_callback()", null)
    }

    fun sendStartCallback(callbackData: String) {
        evaluateJavascript("onStart_callback($callbackData)", null)
    }

    fun sendShowModalCallback(isPrimaryButton: Boolean) {
       // The Boolean turns into the literal true or false in the script.
       evaluateJavascript("showModal_callback($isPrimaryButton)", null)
    }

    @Keep
    data class DownloadRequestData(val base64Data: String,
                                   val callbackId: String,
                                   val fileName: String?)

    @Keep
    data class ModalData(val header: String,
                         val body: String,
                         val primaryButtonTitle: String,
                         val secondaryButtonTitle: String)

    @Keep
    data class ContainerConfigData(val showBack: Boolean,
                                   val showCancel: Boolean,
                                   val focusMode: Boolean,
                                   val cancelText: String?)

    @Keep
    data class DownloadStatusResponseData(val success: Boolean, val callbackId: String)

    @Keep
    data class PdfUri(val uri: Uri?, val callBackId: String)
}
