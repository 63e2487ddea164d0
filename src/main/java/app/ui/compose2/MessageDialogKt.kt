/*
 * Renders a MessageModel as a Material 3 alert dialog and reports the popup to analytics.
 * Dismissal and both buttons call straight into the model's callbacks, so the model decides what a
 * click or dismiss does. Test tags and semantics descriptions are attached for UI tests and screen
 * readers. After emitting the dialog, the body calls trackScreen with a button-count label and,
 * for error-typed messages, the error details.
 */
package app.ui.compose2

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.trackScreen

/**
 * Shows the model as an alert dialog. Title, body and the second button appear only when the model
 * supplies them. Some callers name the model message or model; with none given nothing shows.
 */
@Composable
fun MessageDialog(
    messageModel: MessageModel? = null, message: MessageModel? = null, model: MessageModel? = null) {
    // The first non-null argument wins: if both message and model are passed, message is used. The
    // early return skips the dialog and the analytics call alike.
    val messageModel = messageModel ?: message ?: model ?: return
    // onDismissRequest runs on an outside tap or back press and is routed to dismissDialog rather
    // than to either button action.
    AlertDialog(
        onDismissRequest = {
            messageModel.dismissDialog()
        },
        confirmButton = {
            TextButton(
                onClick = messageModel.primaryButtonAction,
                modifier = Modifier.testTag("message_dialog_primary_button_test_tag"),
                content = {
                    Text(
                        text = messageModel.primaryButtonText,
                        modifier = Modifier.semantics {
                            // The accessibility text replaces the visible label as what screen
                            // readers announce for the primary button.
                            contentDescription = messageModel.primaryButtonAccessibilityText
                        },
                        color = ColorTokens.textInteraction
                    )
                }
            )
        },
        dismissButton = {
            if (messageModel.secondaryButtonText != null && messageModel.secondaryButtonAction != null)
                TextButton(
                    onClick = messageModel.secondaryButtonAction,
                    modifier = Modifier.testTag("message_dialog_secondary_button_test_tag"),
                    content = {
                        Text(
                            text = messageModel.secondaryButtonText,
                            modifier = Modifier.semantics {
                                // The secondary button appears only when both its text and action
                                // are non-null. Its description falls back to the visible text
                                // when no accessibility text is given.
                                contentDescription =
                                    messageModel.secondaryButtonAccessibilityText ?: messageModel.secondaryButtonText
                            },
                            color = ColorTokens.textInteraction
                        )
                    }
                )
        },
        title = {
            if (messageModel.title != null) Text(text = messageModel.title)
        },
        text = {
            if (messageModel.body != null) Text(text = messageModel.body, modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .testTag("message_dialog_body_test_tag")
                .semantics {
                    // Without bodyAccessibility no description is set, so screen readers read the
                    // body text itself. The vertical scroll lets a long body scroll inside the
                    // dialog.
                    if (messageModel.bodyAccessibility != null)
                        contentDescription = messageModel.bodyAccessibility
                }
            )
        }
    )

    // The label is "two" whenever secondaryButtonText is set, otherwise "one". For ErrorType
    // messages the map sends category and code, with body as the error text and title as the
    // description; either may be null.
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "popup",
        if (messageModel.secondaryButtonText != null) "two" else "one",
        data = if (messageModel.messageType is MessageType2.ErrorType)
            mapOf(
                "dba.nbs_error_0.nbs_error_category" to ((messageModel.messageType) as MessageType2.ErrorType).category,
                "dba.nbs_error_0.nbs_error_code" to ((messageModel.messageType) as MessageType2.ErrorType).code,
                "dba.nbs_error_0.nbs_error_text" to messageModel.body,
                "dba.nbs_error_0.nbs_error_description" to messageModel.title
            )
        else
            null
    )

}
