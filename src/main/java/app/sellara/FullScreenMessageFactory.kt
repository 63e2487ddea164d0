package app.sellara

import app.theme.StringValue
import app.theme.StringValue.Resource
import app.ui.error.ErrorMessageModel
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

/**
 * Creates a full screen error message.
 */
class FullScreenMessageFactory  @Inject constructor(){

    /**
     * Creates a full screen error message with a default title and body text,
     * a primary button and a service availability button.
     */
    fun createFullScreenMessage(
        primaryButtonText: StringValue = Resource(R.string.message_restart_app_button_text),
        primaryAction: () -> Unit,
        serviceAvailabilityAction: () -> Unit
    ): ErrorMessageModel {
        // Title, body and secondary button text are fixed. Callers choose only the primary button
        // text, which defaults to the restart-app resource, and both actions.
        return ErrorMessageModel(
            title = Resource(R.string.default_sorry_full_screen_message_title),
            description = Resource(R.string.default_sorry_message_body),
            primaryButtonText = primaryButtonText,
            primaryButtonAction = primaryAction,
            secondaryButtonText = Resource(R.string.message_service_availability_button_text),
            secondaryButtonAction = serviceAvailabilityAction
        )
    }
}
