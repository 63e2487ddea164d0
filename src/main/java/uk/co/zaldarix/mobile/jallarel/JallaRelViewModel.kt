/*
 * Runs a hybrid WebView journey: it works out the journey URL, the consent cookie and the startup
 * payload, and publishes them through one UiState flow that the screen observes. loadJourney runs
 * at construction and again on every retry, setting journeyHost and journeyUri.
 * handleWebViewError, onPageLoaded and the countdown timer then decide whether a WebView failure
 * is shown natively. The flags challengeSuccess, retryCount and webViewLoaded are mutable state
 * shared by these callbacks. The closing paths end in navigateOnComplete, and one-off fields such
 * as journeyUri, startupData and pdfUri have matching clear methods that reset them.
 */
package uk.co.zaldarix.mobile.jallarel

import analytics2.AnalyticsManager
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import com.google.gson.Gson
import app.util3.CountdownTimerHolder
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.util3.MedalliaWrapper
import app.util2.toInt as booleanToInt
import app.util2.toJsonString
import app.security.hybrid.HybridJourneyPayloadBuilder
import app.security.hybrid.HybridWebUrlProvider
import app.security.hybrid.RemoteChallengeUseCase
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import navigation.Navigator
import app.galvaza.GetCookieUseCase
import app.result.data
import app.result.succeeded
import uk.co.zaldarix.mobile.core.design.JallaRel
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.domain.hybrid.models.WebUrl
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import app.usecases.DeleteAccountUseCase
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Collaborators are injected through Hilt, and navigation arguments are read once from the
 * SavedStateHandle.
 */
open class JallaRelViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val getUrlAndToken: HybridWebUrlProvider,
    private val navigator: Navigator,
    private val getCookie: GetCookieUseCase,
    private val getHybridStartUpData: HybridJourneyPayloadBuilder,
    private val timer: CountdownTimerHolder,
    private val crossChannelChallenge: RemoteChallengeUseCase,
    private val adobeWrapper: AnalyticsManager,
    private val filterDeletedAccount: DeleteAccountUseCase,
) : BaseViewModel() {

    /**
     * One-shot flag set by verifyRemoteChallenge; it makes the next buildChallengeJson call return
     * challenge data instead of the normal payload, and that call then clears it.
     */
    private var challengeSuccess = false
    /**
     * Counts consecutive retryable journey errors; handleWebViewError resets it to 0 once
     * MAX_RETRY_COUNT is reached.
     */
    private var retryCount = 0
    /**
     * Set by onPageLoaded and never cleared in this class; once true, handleWebViewError ignores
     * all later WebView errors.
     */
    private var webViewLoaded = false
    /**
     * Host of the journey URL, used to tell journey requests apart from third-party requests; it
     * stays null until loadJourney gets a URL, and until then every error is ignored.
     */
    private var journeyHost: String? = null

    /**
     * An empty string when no account number was passed; it is used for the close-account deletion
     * and the startup payload.
     */
    private val accountNumber = savedStateHandle.getStateFlow("accountNumber", "")

    /**
     * Falls back to DOCUMENTS when the navigation argument is missing.
     */
    private val journeyType = savedStateHandle.getStateFlow<HybridJourneyType>(
        "journeyInvocation",
        HybridJourneyType.DOCUMENTS,
    )

    /**
     * Appended as-is to the resolved URL template, so it must already be a valid path or query
     * fragment.
     */
    private val deepLinkPage = savedStateHandle.get<String>("deepLinkPage").orEmpty()
    private val isCdd = savedStateHandle.get<Boolean>("isCdd") ?: false

    /**
     * Only the DOCUMENTS journey has a feedback survey, so surveyInfo stays null for every other
     * type and the survey toggles do nothing.
     */
    private val surveyForm: MedalliaWrapper.SurveyForm?
        get() = when (journeyType.value) {
            HybridJourneyType.DOCUMENTS -> MedalliaWrapper.SurveyForm.DigitalVault
            else -> null
        }

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()

    private var challengeResponse: String = ""
    private var journeyId: String = ""

    init {
        loadJourney()
    }

    /**
     * The countdown only ends through stopTimer, which is called on a clean page load or a
     * terminal error; otherwise showTimeoutError fires when TIMEOUT_DURATION runs out.
     */
    fun startTimeoutTimer() {
        timer.start(TIMEOUT_DURATION) {
            showTimeoutError()
        }
    }

    /**
     * Marks the error page as a popup error and shows a native dialog whose retry and outside-tap
     * actions both reload the journey.
     */
    private fun showTimeoutError() {
        Logger.error("Hybrid journey: ${journeyType.value}. WebView connection timeout")

        setErrorState(
            popupTimeoutError = true,
        )

        val modalData = ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            title = context.getString(R.string.hybrid_error_timeout_title),
            body = context.getString(R.string.hybrid_error_timeout_message),
            code = "M005",
            category = "system",
            primaryButtonText = context.getString(R.string.hybrid_error_timeout_primary_button),
            primaryButtonAction = ::retryOnPrimary,
            secondaryButtonText = context.getString(R.string.hybrid_error_timeout_secondary_button),
            secondaryButtonAction = ::openServiceStatusOrClose,
            clickOutsideCancelAction = ::retryOnTertiary,
        )

        navigator.showMessage(modalData)
    }

    private fun retryOnPrimary(activity: MainActivity) {
        resetAndReload()
    }

    /**
     * Opens the status page in the external handler and then leaves the journey as if it had
     * finished.
     */
    private fun openServiceStatusOrClose(activity: MainActivity) {
        navigator.openUrl(SERVICE_STATUS_URL)
        navigateOnComplete()
    }

    private fun retryOnTertiary(activity: MainActivity) {
        resetAndReload()
    }

    fun clearStartupData() {
        _uiState.update {
            it.copy(
                startupData = null,
            )
        }
    }

    /**
     * The three modal callbacks record which button the user chose: only the primary button gives
     * true, while both secondary and outside-tap give false.
     */
    private fun markModalDismissed(activity: MainActivity) {
        setPrimaryModalAction(false)
    }

    private fun markPrimaryModalAction(activity: MainActivity) {
        setPrimaryModalAction(true)
    }

    private fun markSecondaryModalAction(activity: MainActivity) {
        setPrimaryModalAction(false)
    }

    private fun setPrimaryModalAction(isPrimary: Boolean) {
        _uiState.update {
            it.copy(
                isPrimaryModalAction = isPrimary,
            )
        }
    }

    fun setTitle(newTitle: String) {
        _uiState.update {
            it.copy(
                title = newTitle,
            )
        }
    }

    /**
     * Callback for the WebView once any page inside it has loaded,
     * so that it can be displayed to the user. From this point on we assume some
     * other fallback mechanism will handle any errors (React js app error screens, etc.).
     * Thus, we'll do our best to start ignoring any webView errors that happen
     * after this call.
     */
    fun onPageLoaded() {
        // The timer is stopped and errors are switched off only when no error page is showing, so
        // a load that ends on a native error page still reports errors; loading is cleared in both
        // cases.
        _uiState.update { state ->
            if (state.errorPage == null) {
                Logger.debug("WebView was loaded successfully. Will start ignoring any errors natively")
                stopTimer()
                webViewLoaded = true
            }

            state.copy(
                loading = false,
            )
        }
    }

    fun showLoading() {
        _uiState.update {
            it.copy(
                loading = true,
                errorPage = null,
            )
        }
    }

    fun clearJourneyUri() {
        _uiState.update {
            it.copy(
                journeyUri = null,
            )
        }
    }

    /**
     * The URL resource is formatted with the token, deepLinkPage is appended, and the visitor id
     * from the analytics manager is added to the query. For example, an existing query of a=1 with
     * visitor id v=x becomes a=1&v=x, and with no existing query it becomes just v=x.
     */
    private suspend fun buildJourneyUri(webUrl: WebUrl): Uri {
        val urlTemplate = context.getString(webUrl.url, webUrl.token)

        val builder = Uri.parse(urlTemplate + deepLinkPage)
            .buildUpon()

        val existingQuery = builder.build().encodedQuery
        val visitorId = adobeWrapper.fetchVisitorId()
        val newQuery = if (existingQuery.isNullOrEmpty()) {
            visitorId
        } else {
            "$existingQuery&$visitorId"
        }
        // encodedQuery is used so the visitor id string is inserted without being re-encoded.
        builder.encodedQuery(newQuery)

        return builder.build()
    }

    fun stopTimer() {
        timer.cancel()
    }

    /**
     * Clears the error page before reloading, so the next handleWebViewError call is not blocked
     * by the already-displaying check.
     */
    private fun resetAndReload() {
        _uiState.update {
            it.copy(
                errorPage = null,
            )
        }

        loadJourney()
    }

    /**
     * Only a successful close-account journey deletes the account locally before going home; a
     * failure or any other journey type goes straight to navigateOnComplete.
     */
    fun onWebViewClosed(success: Boolean) {
        Logger.debug("Hybrid WebView closed with success: $success")

        viewModelScope.launch {
            if (!success || journeyType.value != HybridJourneyType.CLOSE_ACCOUNT) {
                navigateOnComplete()
                return@launch
            }

            _uiState.update {
                it.copy(
                    loading = true,
                )
            }

            // Loading is shown around the suspend deletion call and cleared after it returns, so
            // the screen stays busy until the delete call returns.
            filterDeletedAccount.deleteAccount(accountNumber.value)

            _uiState.update {
                it.copy(
                    loading = false,
                )
            }

            navigator.setFragmentResult(HOME_REQUEST_KEY)
        }
    }

    /**
     * Decodes the base64 payload, writes it to private app storage and exposes it through the
     * app's FileProvider authority. Any exception, such as bad base64 or an unusable file name,
     * gives a null uri, but a result with the callback id is still published.
     */
    fun saveDownloadedPdf(pdfFileData: JallaRel.DownloadRequestData) {
        val pdfToDisplayUri: Uri? = try {
            val decodedBytes = Base64.decode(pdfFileData.base64Data, Base64.DEFAULT)
            var fileName = pdfFileData.fileName.orEmpty()
            // Both a null and an empty file name fall back to Document.pdf, and a file with the
            // same name is overwritten.
            if (fileName.isEmpty()) fileName = "Document.pdf"

            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { stream ->
                stream.write(decodedBytes)
            }

            val file = File(context.filesDir, fileName)
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } catch (e: Exception) {
            null
        }

        val result = JallaRel.PdfUri(
            uri = pdfToDisplayUri,
            callBackId = pdfFileData.callbackId,
        )

        _uiState.update {
            it.copy(
                pdfUri = result,
            )
        }
    }

    /**
     * On success it stores the outcome token and journey id and reloads the journey so the next
     * startup payload carries them; on failure it asks the screen to exit the WebView.
     */
    fun verifyRemoteChallenge(data: String) {
        viewModelScope.launch {
            val result = crossChannelChallenge.getRemoteChallenge(data)

            if (result.succeeded) {
                challengeResponse = result.data?.outcomeToken.orEmpty()
                journeyId = result.data?.journeyId.orEmpty()
                challengeSuccess = true
                loadJourney()
            } else {
                _uiState.update {
                    it.copy(
                        exitWebView = true,
                    )
                }
            }
        }
    }

    fun parseDownloadRequest(data: String) {
        // Gson has no schema check here, so missing JSON fields come through as null or default
        // values in the data class.
        val pdfFileData = Gson().fromJson(data, JallaRel.DownloadRequestData::class.java)
        saveDownloadedPdf(pdfFileData)
    }

    data class NavConfigData(
        val showBack: Boolean = true,
        val showCancel: Boolean = false,
        val focusMode: Boolean = false,
        val cancelText: String? = null,
    )

    data class FeedBackSurveyInfo(
        val canShowSurvey: Boolean = false,
        val form: MedalliaWrapper.SurveyForm? = null,
    )

    /**
     * Single immutable snapshot of the screen; every change goes through _uiState.update with
     * copy, so fields not named in a copy keep their previous values.
     */
    data class UiState(
        val title: String? = null,
        val startupData: String? = null,
        val pdfUri: JallaRel.PdfUri? = null,
        val errorPage: ErrorPage? = null,
        val loading: Boolean = false,
        val webViewCookie: String? = null,
        val navConfigData: NavConfigData = NavConfigData(),
        val isPrimaryModalAction: Boolean? = null,
        val surveyInfo: FeedBackSurveyInfo? = null,
        val isCdd: Boolean = false,
        val exitWebView: Boolean = false,
        val journeyUri: Uri? = null,
    )

    /**
     * Both survey toggles change only an existing surveyInfo; when it is null, as for
     * non-DOCUMENTS journeys, it stays null.
     */
    private fun enableFeedbackSurvey() {
        _uiState.update { state ->
            state.copy(
                surveyInfo = state.surveyInfo?.copy(canShowSurvey = true),
            )
        }
    }

    fun disableFeedbackSurvey() {
        _uiState.update { state ->
            state.copy(
                surveyInfo = state.surveyInfo?.copy(canShowSurvey = false),
            )
        }
    }

    /**
     * Builds a consent cookie listing four category groups, each flag converted with booleanToInt,
     * followed by a path attribute.
     */
    private suspend fun buildCookieString(): String {
        val preferences = getCookie.loadPreferences()

        return "OptanonConsent=groups=" +
            "C0001:${preferences.essential.booleanToInt()}," +
            "C0002:${preferences.userExperience.booleanToInt()}," +
            "C0003:${preferences.customisation.booleanToInt()}," +
            "C0004:${preferences.targetAndMarketing.booleanToInt()};" +
            "path=\"/\""
    }

    /**
     * The Gson output is passed through toJsonString before it is returned to the web page.
     */
    fun buildDownloadStatusJson(downloadStatus: Boolean, selectedDocumentId: String): String {
        val data = JallaRel.DownloadStatusResponseData(downloadStatus, selectedDocumentId)
        return Gson().toJson(data).toJsonString()
    }

    /**
     * Without a pending challenge it returns the normal journey payload for the current type and
     * account. After a challenge succeeds, it returns one map of challenge response, journey id
     * and auth token and clears the flag, so later calls return the normal payload again.
     */
    private suspend fun buildChallengeJson(): String {
        if (!challengeSuccess) {
            return getHybridStartUpData.buildJourneyPayload(
                journey = journeyType.value,
                accountNumber = accountNumber.value,
            )
        }

        challengeSuccess = false

        val challengeData = Gson().toJson(
            mapOf(
                "challengeResponse" to challengeResponse,
                "journeyId" to journeyId,
                "authToken" to getHybridStartUpData.getAuthToken(),
            ),
        ).toJsonString()

        return challengeData
    }

    data class ErrorPage(
        val popupError: Boolean,
        val reloadPage: Boolean,
        val requireButtonConfig: Boolean,
        val isNetworkError: Boolean,
    )

    /**
     * Errors are filtered in order: requests outside the journey host, anything after a successful
     * page load, and anything while a non-reload error page is showing are all logged and dropped.
     */
    fun handleWebViewError(
        isRetryRequired: Boolean,
        requestUrl: String,
        errorDetails: String? = null,
        errorCode: Int? = null,
    ) {
        val host = journeyHost
        val isJourneyUrl = host != null &&
            requestUrl.contains(host, ignoreCase = true)

        if (!isJourneyUrl) {
            Logger.debug("Ignoring a webView error for non-journey url: ${requestUrl.take(50)}. \nError details: $errorDetails")
            return
        }

        if (webViewLoaded) {
            Logger.debug("Ignoring a webView error, as it should be handled by React app. \nError details: $errorDetails")
            return
        }

        /**
         * A null errorPage does not match here, so the first error always gets through; only an
         * existing error page with reloadPage false blocks new ones.
         */
        if (uiStateFlow.value.errorPage?.reloadPage == false) {
            Logger.debug("Already displaying an error, will ignore this new error. \nError details: $errorDetails")
            return
        }

        Logger.error("Hybrid journey: ${journeyType.value}. WebView error encountered: $errorDetails")

        /**
         * Error codes -2 and -6 are the only ones marked as network errors.
         */
        val isNetworkError = errorCode == -2 || errorCode == -6

        /**
         * With MAX_RETRY_COUNT at 3, retryable errors at counts 0, 1 and 2 request a page reload.
         * The fourth one, at count 3, stops the timer, shows the button error page and resets the
         * count. A non-retryable error is terminal at once.
         */
        if (isRetryRequired) {
            if (retryCount < MAX_RETRY_COUNT) {
                setErrorState(
                    reloadPage = true,
                    isNetworkError = isNetworkError,
                )

                retryCount++
            } else {
                stopTimer()
                setErrorState(
                    requireButtonConfig = true,
                    isNetworkError = isNetworkError,
                )

                retryCount = 0
            }
        } else {
            stopTimer()
            setErrorState(
                isNetworkError = isNetworkError,
            )
        }
    }

    /**
     * Picks the exit route by journey type: DOCUMENTS first enables the survey, a deep-linked
     * DIGITAL_HUB pops back while a plain one reports to home, and CLOSE_ACCOUNT pops back to the
     * account options screen.
     */
    fun navigateOnComplete() {
        when (journeyType.value) {
            HybridJourneyType.DOCUMENTS -> {
                enableFeedbackSurvey()
                navigator.popBackStack()
            }

            HybridJourneyType.DIGITAL_HUB -> {
                if (deepLinkPage.isNotBlank()) {
                    navigator.popBackStack()
                } else {
                    navigator.setFragmentResult(HOME_REQUEST_KEY)
                }
            }

            HybridJourneyType.YOUR_SUPPORT_NEEDS,
            HybridJourneyType.DIGITAL_INBOX,
            -> {
                navigator.popBackStack()
            }

            HybridJourneyType.CLOSE_ACCOUNT -> {
                navigator.popBackStackTo(R.id.accountOptionsFragment, false)
            }
        }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    /**
     * Each call replaces the whole ErrorPage with the given flags, so flags not passed reset to
     * false; it also clears the title, pdfUri and loading.
     */
    fun setErrorState(
        popupTimeoutError: Boolean = false,
        reloadPage: Boolean = false,
        requireButtonConfig: Boolean = false,
        isNetworkError: Boolean = false,
    ) {
        _uiState.update {
            it.copy(
                title = null,
                pdfUri = null,
                errorPage = ErrorPage(
                    popupError = popupTimeoutError,
                    reloadPage = reloadPage,
                    requireButtonConfig = requireButtonConfig,
                    isNetworkError = isNetworkError,
                ),
                loading = false,
            )
        }
    }

    fun clearPrimaryModalAction() {
        _uiState.update {
            it.copy(
                isPrimaryModalAction = null,
            )
        }
    }

    fun clearPdfUri() {
        _uiState.update {
            it.copy(
                pdfUri = null,
            )
        }
    }

    /**
     * The payload is built inside the coroutine, so building it also uses up a pending challenge.
     */
    fun fetchStartupData() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    startupData = buildChallengeJson(),
                )
            }
        }
    }

    fun updateNavConfig(data: String) {
        val configData = Gson().fromJson(data, JallaRel.ContainerConfigData::class.java)

        // Focus mode without any navigation button leaves the current configuration untouched
        if (configData.focusMode && !configData.showBack && !configData.showCancel) {
            return
        }

        _uiState.update {
            it.copy(
                navConfigData = NavConfigData(
                    configData.showBack,
                    configData.showCancel,
                    configData.focusMode,
                    configData.cancelText,
                ),
            )
        }
    }

    /**
     * Shows loading and then asks for the journey URL; on failure it shows a default error page
     * and journeyUri is left unchanged. Loading is not cleared on success here; onPageLoaded or an
     * error clears it later.
     */
    fun loadJourney() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loading = true,
                    isCdd = isCdd,
                )
            }

            val result = getUrlAndToken.getWebUrl(journeyType.value)
            if (!result.succeeded) {
                setErrorState()
                return@launch
            }

            // The host comes from the template formatted with an empty token, so it does not
            // depend on the token value.
            result.data?.let { webUrl ->
                journeyHost = Uri.parse(context.getString(webUrl.url, "")).host
            }

            val journeyUri = result.data?.let { webUrl -> buildJourneyUri(webUrl) }

            // The cookie, the survey info and the new URI are published in one update, so the
            // screen sees them together and any earlier error page is cleared.
            _uiState.update {
                it.copy(
                    errorPage = null,
                    webViewCookie = buildCookieString(),
                    surveyInfo = surveyForm?.let { form ->
                        FeedBackSurveyInfo(form = form)
                    },
                    journeyUri = journeyUri,
                )
            }
        }
    }

    /**
     * The alert fields come from the web page's JSON as they are; the chosen button is recorded in
     * isPrimaryModalAction through the mark callbacks.
     */
    fun showModalAlert(modalData: String) {
        val alertMessageData = Gson().fromJson(modalData, JallaRel.ModalData::class.java)

        val modalDataValues = ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            title = alertMessageData.header,
            body = alertMessageData.body,
            code = "hybrid web view alert",
            category = "business",
            primaryButtonText = alertMessageData.primaryButtonTitle,
            primaryButtonAction = ::markPrimaryModalAction,
            secondaryButtonText = alertMessageData.secondaryButtonTitle,
            secondaryButtonAction = ::markSecondaryModalAction,
            clickOutsideCancelAction = ::markModalDismissed,
        )

        navigator.showMessage(modalDataValues)
    }

    private companion object {
        /**
         * 1000 × 60 gives 60000, the value passed to the countdown timer.
         */
        private const val TIMEOUT_DURATION = 1000L * 60
        /**
         * Number of automatic reloads allowed before handleWebViewError shows the button error
         * page.
         */
        private const val MAX_RETRY_COUNT = 3
        private const val HOME_REQUEST_KEY = "home_request_key"
        private const val SERVICE_STATUS_URL =
            "https://www.bank.example/ways-to-bank/service-status/"
    }
}
