package app.registration2

import co.uk.Nationwide.Mobile.R
import app.support.CmsContentProvider
import app.theme.StringValue
import app.ui.error.ErrorMessageModel

/**
 * Maps a registration error code to the message shown. A null or unrecognised code gets the
 * generic technical error.
 */
internal class RegistrationErrorMapper(
    private val cms: CmsContentProvider
) : (String?, () -> Unit, (String) -> Unit) -> ErrorMessageModel {

    /**
     * M021 passes its code to onErrorAction and reads its CMS text on each call. The fallback
     * restarts through clearAndRestart, and M450 offers no action.
     */
    override fun invoke(
        errorCode: String?,
        clearAndRestart: () -> Unit,
        onErrorAction: (String) -> Unit
    ): ErrorMessageModel = when (errorCode) {
        "M450" -> ErrorMessageModel(
            primaryTextValue = StringValue.Resource(R.string.registration_error_possible_sanctions_title),
            secondaryTextValue = StringValue.Resource(R.string.registration_error_possible_sanctions_description)
        )
        "M021" -> ErrorMessageModel(
            primaryTextValue = StringValue.Literal("Sorry, there is a problem"),
            secondaryTextValue = StringValue.Literal("We can't set up the Banking app. For further information please call us. ${cms.get("BACT0783")}"),
            primaryActionValue = StringValue.Literal("Call ${cms.get("BACT0316")}"),
            onPrimaryAction = { onErrorAction(errorCode) }
        )
        else -> ErrorMessageModel(
            primaryTextValue = StringValue.Resource(R.string.registration_error_technical_error_title),
            secondaryTextValue = StringValue.Resource(R.string.registration_error_technical_error_description),
            primaryActionValue = StringValue.Resource(R.string.registration_error_technical_error_primary_button_text),
            onPrimaryAction = { clearAndRestart() }
        )
    }
}
