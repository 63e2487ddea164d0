/*
 * Maps a registration error code to an ErrorMessageModel, as a function type so the injected
 * mapper can be called directly. Only M450 and M021 get their own messages; any other code, null
 * included, falls to a generic message whose button calls clearAndRestart.
 */
package app.registration2

import co.uk.Nationwide.Mobile.R
import app.support.CmsContentProvider
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import javax.inject.Inject

class RegistrationErrorMapper @Inject constructor(
    private val cms: CmsContentProvider
) : (String?, () -> Unit, (String) -> Unit) -> ErrorMessageModel {

    /**
     * M021 builds literal text around two cms.get lookups done when the model is built, and its
     * button hands the error code back through onErrorAction; M450 sets no button fields.
     */
    override fun invoke(
        errorCode: String?,
        clearAndRestart: () -> Unit,
        onErrorAction: (String) -> Unit
    ): ErrorMessageModel = when (errorCode) {
        "M450" -> ErrorMessageModel(
            title = StringValue.Resource(R.string.registration_error_possible_sanctions_title),
            description = StringValue.Resource(R.string.registration_error_possible_sanctions_description)
        )
        "M021" -> ErrorMessageModel(
            title = StringValue.Literal("Sorry, there is a problem"),
            description = StringValue.Literal("We can't set up the Banking app. For further information please call us. ${cms.get("BACT0783")}"),
            primaryButtonText = StringValue.Literal("Call ${cms.get("BACT0316")}"),
            primaryButtonAction = { onErrorAction(errorCode) }
        )
        else -> ErrorMessageModel(
            title = StringValue.Resource(R.string.registration_error_technical_error_title),
            description = StringValue.Resource(R.string.registration_error_technical_error_description),
            primaryButtonText = StringValue.Resource(R.string.registration_error_technical_error_primary_button_text),
            primaryButtonAction = { clearAndRestart() }
        )
    }
}
