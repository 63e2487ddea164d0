/*
 * Builds the dialog content shown for an error code, drawing text from fixed literals,
 * content-managed strings looked up by key, or optional secure-auth content. The caller passes the
 * code, an optional lock duration, the secure-auth content and one callback per possible button
 * outcome to buildErrorDialog. Each branch wires its buttons to those callbacks, so the returned
 * model hands behaviour back to the caller instead of acting itself. Codes with no branch of their
 * own go to the full-screen message factory.
 */
package app.errors

import app.sellara.FullScreenMessageFactory
import app.support.CmsContentProvider
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import app.util3.ContactType
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.utility.models.SecureAuthTypeContentManagedData
import javax.inject.Inject

/**
 * contentManager resolves text by key for most branches. fullScreenErrorMapper supplies the model
 * whenever the code is not matched.
 */
class ErrorDialogMapper @Inject constructor(
    private val contentManager: CmsContentProvider,
    private val fullScreenErrorMapper: FullScreenMessageFactory,
) {

    /**
     * No callback runs while the model is built; each one runs only when the user presses the
     * button it is bound to. Which callbacks are used depends on the code, and none has a default,
     * so a caller must supply every one of them even though most go unused for any one code.
     */
    fun buildErrorDialog(
        errorCode: String?,
        channelLockDuration: Int?,
        secureMessage: SecureAuthTypeContentManagedData?,
        externalUrlAction: (String) -> Unit,
        phoneAction: (String) -> Unit,
        restartAction: () -> Unit,
        navigateToIBRegistration: () -> Unit,
        reEnrolAction: () -> Unit,
        closeAction: () -> Unit,
    ): ErrorMessageModel {

        // Matching is exact string equality, so a null code or an unlisted one such as "M999"
        // reaches else. In M511 a null channelLockDuration is shown as 0; for example, 15 gives
        // "Please try again in 15 minutes" in the title and a matching body. M518 and M524 prefer
        // the secure-auth heading and body and fall back to the same two content keys, each field
        // on its own, so a message with a heading but no body mixes the two sources. In M021 the
        // button label reads the phone content now, but the lambda reads it again only when
        // pressed.
        return when (errorCode) {
            "M511" -> ErrorMessageModel(
                title = StringValue.Literal("Please try again in ${channelLockDuration ?: 0} minutes"),
                description = StringValue.Literal("Sorry, we couldn't verify you. We have temporarily blocked you from logging into the app. You can try again in ${channelLockDuration ?: 0} minutes.")
            )

            "M518" -> ErrorMessageModel(
                title = StringValue.Literal(secureMessage?.genericErrorHeading ?:
                contentManager.get("BAMSG0741")),
                description = StringValue.Literal(secureMessage?.genericErrorBody
                    ?: contentManager.get("BAMSG0742")),
                primaryButtonText = StringValue.Resource(R.string.verification_message_primary_button_text),
                primaryButtonAction = {
                    closeAction()
                }
            )

            "M524" -> ErrorMessageModel(
                title = StringValue.Literal(secureMessage?.authFailedHeading
                    ?: contentManager.get("BAMSG0741")),
                description = StringValue.Literal(secureMessage?.authFailedBody
                    ?: contentManager.get("BAMSG0742")),
                primaryButtonText = StringValue.Resource(R.string.verification_message_primary_button_text),
                primaryButtonAction = {
                    closeAction()

                }
            )

            "M525" -> ErrorMessageModel(
                title = StringValue.Literal(contentManager.get("BAMSG0749")),
                description = StringValue.Literal(contentManager.get("BAMSG0750")),
                primaryButtonText = StringValue.Literal("Close this message"),
                primaryButtonAction = closeAction
            )

            "M530" -> ErrorMessageModel(
                title = StringValue.Literal(contentManager.get("BAMSG0755")),
                description = StringValue.Literal(contentManager.get("BAMSG0756")),
                primaryButtonText = StringValue.Literal("Close this message"),
                primaryButtonAction = closeAction
            )

            "M033" -> ErrorMessageModel(
                title = StringValue.Literal(contentManager.get("BAMSG0133")),
                description = StringValue.Literal(contentManager.get("BAMSG0132")),
                primaryButtonText = StringValue.Literal("Re-enrol"),
                primaryButtonAction = {
                    reEnrolAction()
                },
                secondaryButtonText = StringValue.Literal("Call"),
                secondaryButtonAction = {
                    phoneAction(
                        ContactType.Call.number
                    )
                }
            )

            "M021" -> ErrorMessageModel(
                title = StringValue.Literal("Sorry, there is a problem"),
                description = StringValue.Literal("We can't set up the Banking app. For further information please call us. ${contentManager.get("BACT0783")}"),
                primaryButtonText = StringValue.Literal("Call ${contentManager.get("BACT0316")}"),
                primaryButtonAction = { phoneAction(contentManager.get("BACT0316")) }
            )

            "M498" -> ErrorMessageModel(
                title = StringValue.Literal(contentManager.get("BAMSG0666")),
                description = StringValue.Literal(contentManager.get("BAMSG0668")),
                primaryButtonText = StringValue.Literal("Re-register for digital banking"),
                primaryButtonAction = {
                    externalUrlAction("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration")
                }
            )

            "M017" -> ErrorMessageModel(
                title = StringValue.Literal("Not registered"),
                description = StringValue.Literal("We can't log you into our Banking app because you need to register for digital banking first. Please register and try again."),
                primaryButtonText = StringValue.Literal("Register for digital banking"),
                primaryButtonAction = {
                    externalUrlAction("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration")
                }
            )

            else -> {
               // The factory builds the model for every unmatched code. Its primary action calls
               // restartAction, and its service-availability action opens the status page through
               // externalUrlAction.
               fullScreenErrorMapper.createFullScreenMessage(
                   primaryAction = {
                       restartAction()
                   },
                   serviceAvailabilityAction = {
                       externalUrlAction("https://www.bank.example/ways-to-bank/service-status")
                   },
               )
            }
        }
    }
}
