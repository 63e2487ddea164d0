/*
 * Hosts a web journey in a WebView and keeps the screen in step with JallaRelViewModel's UI state
 * flow. onViewCreated wires the toolbar, a custom WebViewClient, a JavaScript bridge, a
 * window-insets listener and back handling, then collects state. Each state emission drives
 * toolbar buttons, bottom navigation, loading and error layouts, journey loading, document opening
 * and calls back into the page. One-shot fields in the state are cleared through the view model
 * once handled, so later emissions do not repeat them. WebView events such as page finished,
 * errors and link clicks are passed back to the view model.
 */
package uk.co.zaldarix.mobile.jallarel

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import co.uk.Nationwide.Mobile.R

import app.util3.CardUiHelper
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.util3.dial

import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setAccessibilityHeading
import app.util2.trackScreen

import app.jallarel.HybridWebJsInterface
import app.jallarel.JallaRelFragmentBase

import javax.inject.Inject

import logging.Logger

import app.di.MainActivityOverlay

import app.binding2.WebViewScreenBinding as JallaRelFragmentBinding
import uk.co.zaldarix.mobile.ui.MainActivity

class JallaRelFragment : JallaRelFragmentBase(R.layout.hybrid_web_view_fragment) {
    private val binding by ViewBindingDelegate(JallaRelFragmentBinding::class.java, this)
    private val viewModel: JallaRelViewModel by viewModels()
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * The insets listener sits on the activity's decor root, which outlives this fragment, so it
     * is removed here; the bottom navigation is hidden because it may have been shown for this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        bottomNavController.hide()
        removeInsetsListener()
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer started in loadJourneyUrl, so no timeout fires while the screen is not
        // in the foreground.
        viewModel.stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The WebView client and JavaScript bridge are set up before observeViewModel, so they are
        // in place before any journeyUri in the state calls loadUrl.
        setupWebView()
        addInsetsListener()
        addBackPressCallback(::onBackPressed)
        observeViewModel()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupWebView() {
        binding.webview.apply {
            webViewClient = createWebViewClient()
            // The page's JavaScript can reach this object under the name "Android"; it is given
            // both the view model and this fragment.
            addJavascriptInterface(
                HybridWebJsInterface(viewModel, this@JallaRelFragment),
                "Android",
            )
        }
    }

    private fun observeViewModel() {
        // Every emission runs all steps below in order, so any field present in the state is acted
        // on each time until the view model clears it.
        collectInFragment(viewModel.uiStateFlow) { uiState ->
            updateNavigation(uiState)
            handleJourneyStatus(uiState)
            // A pending modal URL is forwarded to the page and then cleared, so a later emission
            // does not show the modal twice.
            uiState.isPrimaryModalAction?.let { url ->
                binding.webview.sendShowModalCallback(url)
                viewModel.clearPrimaryModalAction()
            }
            uiState.title?.let { title ->
                with(binding.toolbar) {
                    setTitle(title)
                    contentDescription = "$title heading 1"
                    setAccessibilityHeading(false)
                }
            }
            uiState.errorPage?.let {
                showErrorPage(it)
            }
            showLoading(uiState.loading)
            // The WebView and app bar are hidden both while loading and while an error page is
            // present.
            updateVisibility(uiState.loading, uiState.errorPage != null)
            uiState.startupData?.let {
                binding.webview.sendStartCallback(it)
                viewModel.clearStartupData()
            }
            // loadJourneyUrl clears journeyUri itself, so a journey is loaded once per value set;
            // a missing cookie becomes an empty string.
            uiState.journeyUri?.let { uri ->
                loadJourneyUrl(uri, uiState.webViewCookie.orEmpty())
            }
            uiState.pdfUri?.let { docData ->
                val uri = docData.uri
                // A present uri is opened and reported to the page as a success; a null uri is
                // reported as a failure. Both use the document's callBackId.
                if (uri != null) {
                    openDocument(uri)
                    notifyDownloadStatus(true, docData.callBackId)
                } else {
                    notifyDownloadStatus(false, docData.callBackId)
                }
                viewModel.clearPdfUri()
            }

            uiState.surveyInfo?.let {
                // The survey is disabled after the first state that allows it, even when no form
                // data was present to start it.
                if (it.canShowSurvey) {
                    it.form?.let { cookieConsentFormData ->
                        (requireActivity() as MainActivity).initCookieConsent(cookieConsentFormData)
                    }
                    viewModel.disableFeedbackSurvey()
                }
            }
        }
    }

    private fun updateNavigation(uiState: JallaRelViewModel.UiState) {
        if (uiState.navConfigData.showBack) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        } else {
            binding.toolbar.navigationIcon = null
        }
        if (uiState.navConfigData.showCancel) {
            // Cancel uses the state's text when it is non-empty and falls back to the cancel
            // string resource otherwise; both send a cancel callback to the page.
            if (!uiState.navConfigData.cancelText.isNullOrEmpty()) {
                binding.toolbar.setRightButton(uiState.navConfigData.cancelText, null, uiState.navConfigData.cancelText) {
                    binding.webview.sendCancelCallback()
                }
            } else {
                binding.toolbar.setRightButton(R.string.cancel, null, R.string.cancel) {
                    binding.webview.sendCancelCallback()
                }
            }
        } else {
            binding.toolbar.hideRightButton()
        }
        // Bottom navigation is shown only when neither focusMode nor isCdd is set; onApplyInsets
        // keeps the same rule when the keyboard closes.
        if (!uiState.navConfigData.focusMode && !uiState.isCdd) {
            bottomNavController.show()
        } else {
            bottomNavController.hide()
        }
    }

    private fun handleJourneyStatus(uiState: JallaRelViewModel.UiState) {
        if (uiState.exitWebView) {
            // Popping inclusively removes the jallaRelFragment destination itself, which closes
            // this screen.
            findNavController().popBackStack(R.id.jallaRelFragment, true)
        }
    }

    fun onSuccessResult(isSuccess: Boolean) {
        // Public entry for reporting the outcome of a closed web view to the view model.
        viewModel.onWebViewClosed(isSuccess)
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // onPageFinished can fire for partial loads, so the view model is only told once
                // progress reaches 100.
                if (view?.progress == 100) {
                    viewModel.onPageLoaded()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // The first argument is true for load failures and false for HTTP errors; only
                // load failures pass an error code.
                viewModel.handleWebViewError(
                    true,
                    request?.url.toString(),
                    "error description [${error?.description}], error code [${error?.errorCode}]",
                    error?.errorCode,
                )
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                viewModel.handleWebViewError(
                    false,
                    request?.url.toString(),
                    "http status code [${errorResponse?.statusCode}]",
                )
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                Logger.warn(
                    "Hybrid WebView client received an SSL error [${error?.primaryError}]. " +
                        "WebView will display a blank page",
                )
                // The default implementation cancels the load
                super.onReceivedSslError(view, handler, error)
            }

            /**
             * Returning true stops the WebView from loading the request itself; super is reached
             * only for same-host links.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val uri: Uri? = request?.url
                val scheme = uri?.scheme
                if (scheme == "tel") {
                    Logger.info("Phone link was clicked [$uri]")
                    uri?.let { requireContext().dial(it) }
                    return true
                }
                // Links leaving the current host are handed to the view model instead of the WebView
                val originalUri = Uri.parse(view?.url)
                val originalHost = originalUri.host
                val clickedHost = request?.url?.host
                if (clickedHost != originalHost) {
                    Logger.info(
                        "External url was clicked [$clickedHost].\nOriginal webView url [$originalHost]",
                    )
                    viewModel.openUrl(request?.url.toString())
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    private fun onBackPressed() {
        // Back first walks the WebView's own history; only when the history is empty does the view
        // model decide where to navigate.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            viewModel.navigateOnComplete()
        }
    }

    private fun notifyDownloadStatus(downloadStatus: Boolean, selectedDocumentId: String) {
        // The view model builds the JSON from the status and the document's callback id, so the
        // page can match the result to its request.
        val notifyWebAppDownloadStatus = viewModel.buildDownloadStatusJson(downloadStatus, selectedDocumentId)
        binding.webview.sendDownloadCallback(notifyWebAppDownloadStatus)
    }

    private fun showErrorPage(errorPage: JallaRelViewModel.ErrorPage) {
        // reloadPage retries the page in place behind the loading state; otherwise the screen is
        // tracked and, unless the error is shown as a popup, the inline error card is shown.
        if (errorPage.reloadPage) {
            viewModel.showLoading()
            binding.webview.reload()
        } else {
            analyticsHelper.trackScreen("hybrid")
            if (!errorPage.popupError) {
                showErrorState(errorPage.requireButtonConfig, errorPage.isNetworkError)
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Empty strings leave the loading layout with no title or text.
        binding.statefulLayout.setLoadingDetails("", "", "")
        binding.statefulLayout.setLoadingState(isLoading)
    }

    private fun showErrorState(showRetryButton: Boolean, isNetworkError: Boolean) {
        val error = createErrorState(
            isNetworkError,
            showRetryButton,
            getString(R.string.try_again),
        ) {
            // Retry reloads the journey and clears the error state, so the loading and error flags
            // from the next state take over.
            viewModel.loadJourney()
            binding.statefulLayout.setErrorState(false)
        }
        CardUiHelper.showCardError(binding.statefulLayout, error, analyticsHelper)
    }

    /**
     * Network errors and other errors get different animations, codes, titles and bodies. Without
     * a retry button, the button text is empty and the action is null.
     */
    private fun createErrorState(
        isNetworkError: Boolean,
        showRetryButton: Boolean,
        primaryButtonText: String,
        primaryButtonAction: () -> Unit,
    ): ErrorMessage {
        return if (isNetworkError) {
            val error = ErrorMessage(
                isPopUp = false,
                type = DialogStyle.DialogAnimation.ERR02,
                code = "M009",
                category = "system",
                title = getString(R.string.hybrid_error_network_title),
                body = getString(R.string.hybrid_error_network_message),
                primaryButtonText = if (showRetryButton) primaryButtonText else "",
                primaryButtonAction = if (showRetryButton) { _: MainActivity -> primaryButtonAction() } else null,
            )
            error
        } else {
            ErrorMessage(
                isPopUp = false,
                type = DialogStyle.DialogAnimation.ERR03,
                code = "M011",
                category = "system",
                title = getString(R.string.hybrid_error_msg_view_title),
                body = getString(R.string.hybrid_error_msg_view_message),
                primaryButtonText = if (showRetryButton) primaryButtonText else "",
                primaryButtonAction = if (showRetryButton) { _: MainActivity -> primaryButtonAction() } else null,
            )
        }
    }

    private fun loadJourneyUrl(
        journeyUrl: Uri,
        cookie: String,
    ) {
        val url = journeyUrl.toString()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The cookie is set for the URL's host, or for the whole URL string when the host is null
        // or empty.
        cookieManager.setCookie(
            journeyUrl.host.takeIf { !it.isNullOrEmpty() } ?: url,
            cookie,
        )
        Logger.info("Journey URL: $url")
        binding.webview.loadUrl(url)
        // Clearing the URI stops the next state emission from loading the journey again; the
        // timeout timer then runs until onPause or the view model stops it.
        viewModel.clearJourneyUri()
        viewModel.startTimeoutTimer()
    }

    private fun updateVisibility(isLoading: Boolean, isError: Boolean) {
        binding.webview.visibility = if (isLoading || isError) View.GONE else View.VISIBLE
        binding.appbar.visibility = if (isLoading || isError) View.GONE else View.VISIBLE
    }

    private fun openDocument(uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the document's uri.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            // With no app able to show the intent, or any exception while starting it, the method
            // logs a warning and returns false.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                requireContext().startActivity(Intent.createChooser(intent, "Open Downloaded Document"))

                return true
            } else {
                Logger.warn("Error opening file.")
            }
        } catch (e: Exception) {
            Logger.warn("Error opening file.")
        }

        return false
    }

    private fun addInsetsListener() {
        // The listener is on the decor root so keyboard (IME) insets reach it; it stays set until
        // removeInsetsListener runs in onDestroy.
        findRootView()?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                onApplyInsets(view, insets)
            }
        }
    }

    private fun removeInsetsListener() {
        findRootView()?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
        }
    }

    // Hides the bottom navigation while the keyboard is shown
    private fun onApplyInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (isKeyboardVisible) {
            bottomNavController.hide()
        } else {
            // Reads the current state value directly, since insets can change between emissions;
            // the insets are returned unconsumed.
            val canFocusNavBar = viewModel.uiStateFlow.value.navConfigData.focusMode || viewModel.uiStateFlow.value.isCdd
            if (!canFocusNavBar) {
                bottomNavController.show()
            }
        }
        return insets
    }

    private fun findRootView(): View? {
        return try {
            // requireActivity throws when the fragment is not attached; the error is logged and
            // null is returned, so adding or removing the listener does nothing.
            this@JallaRelFragment.requireActivity().window.decorView.rootView
        } catch (e: Exception) {
            Logger.error(e, "Error getting root view")
            null
        }
    }
}
