/*
 * Exposes methods that JavaScript in a WebView can call, since each one carries
 * @JavascriptInterface, and logs each call before passing it on. Every method except close hands
 * its raw string argument straight to the view model without parsing or checking it here. close
 * instead switches to the UI thread and reports the success flag to the fragment's result handler.
 */
package app.jallarel

import android.webkit.JavascriptInterface
import logging.Logger
import uk.co.zaldarix.mobile.jallarel.JallaRelFragment
import uk.co.zaldarix.mobile.jallarel.JallaRelViewModel

class HybridWebJsInterface(
    private val viewModel: JallaRelViewModel,
    private val fragment: JallaRelFragment
) {

    @JavascriptInterface
    fun onStart() {
        Logger.log("onStart called")
        viewModel.fetchStartupData()
    }

    /**
     * The title is written to the log as received, while the other string arguments are logged
     * only by call name.
     */
    @JavascriptInterface
    fun setTitle(title: String) {
        Logger.log("setTitle called $title")
        viewModel.setTitle(title)
    }

    @JavascriptInterface
    fun setContainerConfig(configData: String) {
        Logger.log("setContainerConfig called")
        viewModel.updateNavConfig(configData)
    }

    @JavascriptInterface
    fun downloadBase64File(downloadBase64FileRequest: String) {
        Logger.log("downloadBase64 called")
        viewModel.parseDownloadRequest(downloadBase64FileRequest)
    }

    @JavascriptInterface
    fun doChallenge(data: String) {
        Logger.log("doChallenge called")
        viewModel.verifyRemoteChallenge(data)
    }

    @JavascriptInterface
    fun showModal(modalData: String) {
        Logger.log("showModal called")
        viewModel.showModalAlert(modalData)
    }

    @JavascriptInterface
    fun close(success: Boolean) {
        Logger.log("close called with success: $success")
        // JavaScript interface calls arrive off the main thread
        fragment.requireActivity().runOnUiThread {
            fragment.onSuccessResult(success)
        }
    }
}
