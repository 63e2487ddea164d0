/*
 * Builds the dialog models for login error codes and hands them out by code. Most models are built
 * once, when the factory is constructed, from string resources, CMS lookups and the injected
 * DialogStyle and mapper. getErrorModel returns either that stored instance or a copy with the
 * caller's callbacks attached as button actions. M511 is the one code built on each call, because
 * its text depends on a value the caller passes in. CMS and resource text is read only at
 * construction, so later changes to it do not reach existing models.
 */
package login.error

import android.content.Context
import analytics2.AnalyticsTracker
import app.sellara.SyneTraErrorMapper
import co.uk.Nationwide.Mobile.R
import app.support.CmsContentProvider
import app.util2.toSpanned
import app.util3.ContactType
import app.util3.DialogStyle
import app.util3.DialogStyle.Animation.ERR01
import app.util3.DialogStyle.Animation.ERR02
import app.util3.DialogStyle.Animation.POP01
import app.util3.DialogStyle.Animation.POP02
import app.util3.ErrorMessage
import app.util3.PhoneDialer
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class LoginErrorFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cms: CmsContentProvider,
    private val analyticsHelper: AnalyticsTracker,
    messages: DialogStyle,
    technicalPopUpErrorMapper: SyneTraErrorMapper
) {
    /**
     * Declared first because the property initializers below run from top to bottom and most of
     * them read it.
     */
    private val resources = context.resources

    /**
     * The injected mapper is called as a function with "M001", and getErrorModel returns this
     * result unchanged for that code.
     */
    private val technicalPopUpError = technicalPopUpErrorMapper("M001")

    /**
     * No Internet connection.
     */
    private val m009Error = ErrorMessage(
        errorCode = "M009",
        type = "system",
        animation = ERR01,
        title = resources.getString(R.string.login_error_m009_title),
        dialogText = resources.getString(R.string.login_error_m009_text),
        primaryButtonText = resources.getString(R.string.login_error_m009_button_text),
        isNeutralError = false,
    )

    /**
     * M014 and M017 differ only in code, title and text; neither has a primary action here, since
     * getErrorModel attaches the caller's registration callback to each.
     */
    private val m014Error = ErrorMessage(
        errorCode = "M014",
        type = "business",
        animation = ERR01,
        title = resources.getString(R.string.login_error_m014_title),
        dialogText = resources.getString(R.string.login_error_m014_text),
        primaryButtonText = resources.getString(R.string.login_error_register_button),
        isNeutralError = false,
    )

    private val m017Error = ErrorMessage(
        errorCode = "M017",
        type = "business",
        animation = ERR01,
        title = resources.getString(R.string.login_error_m017_title),
        dialogText = resources.getString(R.string.login_error_m017_text),
        primaryButtonText = resources.getString(R.string.login_error_register_button),
        isNeutralError = false,
    )

    /**
     * The call button's label and action both use the CMS value "BACT0316". The label is formatted
     * once at construction, while the lambda reads it again and passes it through digitsOnly on
     * every tap. The dialog text joins a resource string with CMS text before toSpanned.
     */
    private val m021Error = ErrorMessage(
        errorCode = "M021",
        type = "business",
        animation = ERR01,
        title = resources.getString(R.string.login_error_m021_title),
        dialogText = (resources.getString(R.string.login_error_m021_text) + cms.get("BACT0783")).toSpanned(),
        primaryButtonText = resources.getString(R.string.login_error_call_button, cms.get("BACT0316")),
        primaryButtonAction = { activity ->
            PhoneDialer.callNumber(activity, PhoneDialer.digitsOnly(cms.get("BACT0316")), analyticsHelper)
        },
        isNeutralError = false,
    )

    /**
     * In this factory every POP01 or POP02 model sets isNeutralError true, and every ERR01 or
     * ERR02 model sets it false.
     */
    private val m022Error = ErrorMessage(
        errorCode = "M022",
        type = "business",
        animation = POP01,
        title = resources.getString(R.string.login_error_m022_title),
        dialogText = resources.getString(R.string.login_error_m022_text),
        primaryButtonText = resources.getString(R.string.login_error_ok_button),
        isNeutralError = true,
    )

    /**
     * Built by the injected DialogStyle from the code alone, unlike M372, which also gets a body
     * text.
     */
    private val m024Error = messages.create(errorCode = "M024")

    /**
     * The secondary call button is formatted with an empty argument and dials
     * ContactType.Call.phoneNumber. The primary action is left unset until getErrorModel adds the
     * re-enrol callback.
     */
    private val m033Error = ErrorMessage(
        errorCode = "M033",
        type = "business",
        animation = ERR02,
        title = cms.get("BAMSG0133"),
        dialogText = cms.get("BAMSG0132").toSpanned(),
        primaryButtonText = resources.getString(R.string.login_error_m033_primary_button_text),
        secondaryButtonText = resources.getString(R.string.login_error_call_button, ""),
        secondaryButtonAction = { activity ->
            PhoneDialer.callNumber(activity, ContactType.Call.phoneNumber, analyticsHelper)
        },
        isNeutralError = false,
    )

    private val m034Error = ErrorMessage(
        errorCode = "M034",
        type = "business",
        animation = POP01,
        title = resources.getString(R.string.login_error_m034_title),
        dialogText = resources.getString(R.string.login_error_m034_text),
        primaryButtonText = resources.getString(R.string.login_error_m034_button_text),
        isNeutralError = true,
    )

    /**
     * Shares its title resource with M492; only the body text and animation differ.
     */
    private val m059Error = ErrorMessage(
        errorCode = "M059",
        type = "business",
        animation = POP02,
        title = resources.getString(R.string.login_error_one_chance_left_title),
        dialogText = resources.getString(R.string.login_error_m059_text),
        primaryButtonText = resources.getString(R.string.login_error_ok_button),
        isNeutralError = true,
    )

    /**
     * Both button texts are set but neither button has an action. getErrorModel supplies the RCA
     * login callback for the first and the registration callback for the second.
     */
    private val m234Error = ErrorMessage(
        errorCode = "M234",
        type = "business",
        animation = ERR02,
        title = resources.getString(R.string.login_error_m234_title),
        dialogText = resources.getString(R.string.login_error_m234_text),
        primaryButtonText = resources.getString(R.string.login_error_m234_primary_button_text),
        secondaryButtonText = resources.getString(R.string.login_error_m234_secondary_button_text),
        isNeutralError = false,
    )

    private val m372Error =
        messages.create(errorCode = "M372", errorBody = resources.getString(R.string.login_error_m372_text))

    private val m376Error = ErrorMessage(
        errorCode = "M376",
        type = "user",
        animation = POP01,
        title = resources.getString(R.string.login_error_m376_title),
        dialogText = resources.getString(R.string.login_error_m376_text),
        primaryButtonText = resources.getString(R.string.login_error_ok_button),
        isNeutralError = true,
    )

    private val m492Error = ErrorMessage(
        errorCode = "M492",
        type = "business",
        animation = POP01,
        title = resources.getString(R.string.login_error_one_chance_left_title),
        dialogText = cms.get("BACT0811"),
        primaryButtonText = resources.getString(R.string.login_error_ok_button),
        isNeutralError = true,
    )

    /**
     * Has the same button wiring as M234, plus separate accessibility text for the secondary
     * button; title and body come from CMS.
     */
    private val m497Error = ErrorMessage(
        errorCode = "M497",
        type = "business",
        animation = ERR02,
        title = cms.get("BAMSG0666"),
        dialogText = cms.get("BAMSG0667"),
        primaryButtonText = resources.getString(R.string.login_error_m497_primary_button_text),
        secondaryButtonText = resources.getString(R.string.login_error_m497_secondary_button_text),
        secondaryButtonAccessibilityText =
        resources.getString(R.string.login_error_m497_secondary_button_accessibility_text),
        isNeutralError = false,
    )

    /**
     * Returns the error model for [errorCode], or null when the code is not handled here.
     */
    fun getErrorModel(
        errorCode: String,
        customerRegistrationAction: () -> Unit = {},
        channelLockedDuration: String? = null,
        customerReEnrolAction: () -> Unit = {},
        rcaLoginAction: () -> Unit = {},
        retryNoInternet: () -> Unit = {},
    ): ErrorMessage? {
        // Codes match exactly and are case-sensitive, and any unlisted code gives null. Entries
        // without copy return the same shared instance on every call. Each callback defaults to an
        // empty lambda, so a caller that omits one gets a button that does nothing, for example
        // getErrorModel("M014") with no registration action.
        return when (errorCode) {
            "M001" -> technicalPopUpError
            "M009" -> m009Error.copy(primaryButtonAction = { retryNoInternet() })
            "M014" -> m014Error.copy(primaryButtonAction = { customerRegistrationAction() })
            "M017" -> m017Error.copy(primaryButtonAction = { customerRegistrationAction() })
            "M021" -> m021Error
            "M022" -> m022Error
            "M024" -> m024Error
            "M033" -> m033Error.copy(primaryButtonAction = { customerReEnrolAction() })
            "M034" -> m034Error
            "M059" -> m059Error
            "M234" -> m234Error.copy(
                primaryButtonAction = { rcaLoginAction() },
                secondaryButtonAction = { customerRegistrationAction() }
            )

            "M372" -> m372Error
            "M376" -> m376Error
            "M492" -> m492Error
            "M497" -> m497Error.copy(
                primaryButtonAction = { rcaLoginAction() },
                secondaryButtonAction = { customerRegistrationAction() }
            )

            "M511" -> channelLockedDuration?.let {
                // Reached only when channelLockedDuration is non-null; a null duration yields
                // null, the same as an unhandled code. The duration is formatted into both title
                // and text, and the primary button gets empty text and no action.
                ErrorMessage(
                    errorCode = "M511",
                    type = "business",
                    animation = ERR01,
                    title = resources.getString(R.string.login_error_m511_title, channelLockedDuration),
                    dialogText = resources.getString(R.string.login_error_m511_text, channelLockedDuration),
                    primaryButtonText = "",
                    isNeutralError = false,
                )
            }

            else -> null
        }
    }
}
