/*
 * Turns a passnumber error code into a PassnumberErrorModel holding the code, a title and body,
 * two button labels and two button callbacks. The instance is itself a function, so callers invoke
 * it with a nullable code and the two callbacks. invoke first calls mapErrorToTitleAndBody, which
 * records an analytics error event through trackErrorState and picks the text. It then chooses the
 * button labels from the same code. Most text comes from string resources; one code reads CMS
 * content and strips its HTML.
 */
package app.passnumber.error

import android.content.Context
import androidx.core.text.HtmlCompat
import analytics2.AnalyticsTracker
import zaltanex.PassnumberErrorModel
import app.support.CmsContentProvider
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Each call to the instance sends one analytics event as a side effect, so calling it again for
 * the same error reports that error again.
 */
class PassnumberErrorMapper @Inject constructor(@ApplicationContext private val context: Context,
                            private val cms: CmsContentProvider,
                            private val analyticsHelper: AnalyticsTracker
) : (String?, () -> Unit, () -> Unit) -> PassnumberErrorModel {

    /**
     * Both strings are used only as analytics error text and are never put into the returned
     * model.
     */
    private val tryAgainText = "please try again"
    private val defaultErrorText = "there was a problem."

    override fun invoke(errorCode: String?,
                        primaryButtonAction: () -> Unit,
                        secondaryButtonAction: () -> Unit): PassnumberErrorModel {

        // Destructures the pair; this call also fires the analytics event for the code.
        val (title, body) = mapErrorToTitleAndBody(errorCode)
        // M416 and M417 get an OK label, M454 gets a try-again label, and every other code, null
        // included, gets the default label.
        val primaryButtonText = when (errorCode) {
            "M416" -> context.getString(R.string.change_passnumber_ok)
            "M417" -> context.getString(R.string.change_passnumber_ok)
            "M454" -> context.getString(R.string.change_passnumber_try_again)
            else -> context.getString(R.string.message_default_primary_button_text)
        }
        // Order matters here: M508 is matched before the general non-blank case, which would
        // otherwise blank its label. For example, null or "  " gives the service availability
        // label, "M416" gives an empty string, and "M508" gives the service availability label.
        val secondaryButtonText = when {
            errorCode == "M508" -> context.getString(R.string.message_service_availability_button_text)
            errorCode != null && errorCode.isNotBlank() -> {
                ""
            }
            else -> context.getString(R.string.message_service_availability_button_text)
        }

        // Only null is replaced with M508. A blank code passes through unchanged, even though it
        // received the fallback text and the service availability label.
        return PassnumberErrorModel(errorCode ?: "M508",
                title,
                body,
                primaryButtonText,
                secondaryButtonText,
                primaryButtonAction,
                secondaryButtonAction)
    }

    /**
     * Returns whatever the CMS provider holds for the key, unchanged; the caller applies
     * stripHtml.
     */
    fun getCmsText(cmsCode: String): String {
        return cms.get(
                cmsCode
        )
    }

    // Strips HTML markup from CMS text.
    fun stripHtml(titleText: String): String {
        // Compact mode parses the markup into a Spanned, and toString keeps only its characters.
        // Tags are dropped, and entities such as &amp; become plain characters.
        val stripped = HtmlCompat.fromHtml(titleText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        return stripped.toString()
    }

    /**
     * Every event is reported with the system category, whatever the code.
     */
    fun trackErrorState(stateName: String, errorCode: String, errorText: String, errorDescription: String) {
        analyticsHelper.trackError(
                stateName = stateName,
                errorCategory = "system",
                errorCode = errorCode,
                errorText = errorText,
                errorDescription = errorDescription
        )
    }

    /**
     * Each branch reports exactly one analytics event and then returns the title and body. The
     * analytics code is the lowercase form of the matched code, except in the fallback.
     */
    fun mapErrorToTitleAndBody(result: String?): Pair<String, String> {
        when (result) {
            "M009" -> {
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber:error",
                        errorCode = "m009",
                        errorText = "no internet connection",
                        errorDescription = "we couldn’t connect to the internet please check your data settings and try again"
                )

                // The title and body come from the manage-cards no-connection strings, not from
                // passnumber strings.
                return Pair(context.getString(R.string.manage_cards_no_internet_connection_title),
                        context.getString(R.string.manage_cards_no_internet_connection_body))
            }
            "M347" -> {
                trackErrorState(
                        stateName = "customer:zaltanex:unableprocess:error",
                        errorCode = "m347",
                        errorText = defaultErrorText,
                        errorDescription = "we’re sorry, but we can’t process your request at the moment please try again later"
                )

                // The only case backed by CMS content: two keys are fetched and stripped of HTML
                // before display.
                return Pair(stripHtml(getCmsText("BAMSG0036")),
                        stripHtml(getCmsText("BAMSG0006")))
            }
            "M416" -> { // {M416} Passnumber cannot be the same number repeated, please try again.
                // The state name here has no error suffix, and the try-again text is reported
                // instead of the default text.
                trackErrorState(
                        stateName = "customer:zaltanex:set new passnumber",
                        errorCode = "m416",
                        errorText = tryAgainText,
                        errorDescription = "sorry, but the passnumber cannot be the same number repeated"
                )

                // M416, M417 and M454 share this title and differ only in the body.
                return Pair(context.getString(R.string.change_passnumber_please_try_again),
                        context.getString(R.string.change_passnumber_same_number_repeated))
            }
            "M417" -> { // {M417} Passnumber cannot be in numerical order, please try again.
                trackErrorState(
                        stateName = "customer:zaltanex:set new passnumber",
                        errorCode = "m417",
                        errorText = tryAgainText,
                        errorDescription = "sorry, but the passnumber cannot be in numerical order"
                )

                return Pair(context.getString(R.string.change_passnumber_please_try_again),
                        context.getString(R.string.change_passnumber_numerical_order))
            }
            "M428" -> { // {M428} have been de-registered from Internet Banking
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber:error",
                        errorCode = "m428",
                        errorText = defaultErrorText,
                        errorDescription = "you’ve been de-registered from internet banking you’ll need to re-register if you want to use this service"
                )

                return Pair(context.getString(R.string.change_passnumber_error_M428_title),
                        context.getString(R.string.change_passnumber_error_M428_text))
            }
            "M429" -> { // {M429} Passnumber can not be your date of birth.
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber:error",
                        errorCode = "m429",
                        errorText = defaultErrorText,
                        errorDescription = "please enter a passnumber that is not your date of birth"
                )

                return Pair(context.getString(R.string.change_passnumber_error_M429_title),
                        context.getString(R.string.change_passnumber_error_M429_text))
            }
            "M445" -> {
                trackErrorState(
                        stateName = "customer:zaltanex:unableprocess:error",
                        errorCode = "m445",
                        errorText = defaultErrorText,
                        errorDescription = "we are unable to process your request at this time please try again later"
                )

                return Pair(context.getString(R.string.change_passnumber_error_M445_title),
                        context.getString(R.string.change_passnumber_error_M445_text))
            }
            "M446" -> { // {M446} Passnumber can not be in a repeating, increasing or decreasing sequence.
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber:error",
                        errorCode = "m446",
                        errorText = defaultErrorText,
                        errorDescription = "please enter a passnumber that is not repeating, increasing or decreasing sequence"
                )

                return Pair(context.getString(R.string.change_passnumber_error_M446_title),
                        context.getString(R.string.change_passnumber_error_M446_text))
            }
            "M447" -> { // {M447} The new passnumber is the same as the old one.
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber:error",
                        errorCode = "m447",
                        errorText = defaultErrorText,
                        errorDescription = "your new passnumber must not match your old passnumber"
                )

                return Pair(context.getString(R.string.change_passnumber_error_M447_title),
                        context.getString(R.string.change_passnumber_error_M447_text))
            }
            "M454" -> { // {M454} The two new passnumbers do not match
                trackErrorState(
                        stateName = "customer:zaltanex:reenter passnumber",
                        errorCode = "m454",
                        errorText = tryAgainText,
                        errorDescription = "sorry, the two passnumbers need to match make sure you tap in the same number both times"
                )

                return Pair(context.getString(R.string.change_passnumber_please_try_again),
                        context.getString(R.string.change_passnumber_passnumber_not_match))
            }
            else   -> {
                // Any unlisted code, a blank string or null is reported under m508 rather than
                // under its own code.
                trackErrorState(
                        stateName = "customer:zaltanex:serviceunavailable:error",
                        errorCode = "m508",
                        errorText = "we’re sorry...",
                        errorDescription = "we’re currently experiencing a technical problem please try again or view our service availability page for more information"
                )

                // Keep this as the bottom case in 'when' as it will catch all other error codes.
                return Pair(context.getString(R.string.change_passnumber_sorry_message_title),
                        context.getString(R.string.change_passnumber_service_unavailable_error_body))
            }
        }
    }
}
