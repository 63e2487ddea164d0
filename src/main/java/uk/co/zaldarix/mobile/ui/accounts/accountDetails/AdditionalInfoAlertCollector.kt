/*
 * Opens a pop-up error dialog through the view model's navigator each time a state is emitted. The
 * state itself is never read, so any filtering has to happen upstream, and every emission opens
 * another dialog. The title, body and both button labels come from the view model context's
 * resources. The primary button carries only its label, while the secondary button opens the
 * service status URL.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import co.uk.Nationwide.Mobile.R
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.flow.FlowCollector
import accounts2.PinCardDetailsState

// Shows an alert when the additional account information can't be loaded.
class AdditionalInfoAlertCollector(private val viewModel: AccountDetailsViewModel) :
    FlowCollector<PinCardDetailsState.DetailsState> {

    override suspend fun emit(value: PinCardDetailsState.DetailsState) {
        val resources = viewModel.context.resources
        val navigator = viewModel.navigator
        val type = DialogStyle.Animation.POP02
        val title = resources.getString(R.string.account_detail_additional_information_not_available_alert_title)
        val body = viewModel.context.resources
            .getString(R.string.account_detail_additional_information_not_available_alert_body)
        val primaryButtonText = viewModel.context.resources
            .getString(R.string.account_detail_additional_information_not_available_alert_ok)
        val secondaryButtonText = viewModel.context.resources
            .getString(R.string.account_detail_additional_information_not_available_alert_check_service_status)
        // The flag, style, "DiscardReferenceChange" and "business" are passed positionally. The
        // remaining fields are passed by name.
        navigator.showMessage(
            ErrorMessage(
                true,
                type,
                "DiscardReferenceChange",
                "business",
                title,
                body,
                primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                // The secondary button opens the service status page.
                secondaryButtonAction = {
                    viewModel.navigator.openUrl(resources.getString(R.string.service_status_url))
                }
            )
        )
    }
}
