package app.util3

import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Builds an [ErrorMessage] from the fields as the login errors name them: the message code, its
 * analytics category ("system" or "business") as type, the dialog type as animation and the body
 * as dialogText. The POP types open a pop-up, the ERR types the stop-error screen. A neutral error
 * is one shown without the error styling; [Message] draws every message the same way, so the flag
 * only documents the caller's intent.
 */
@Suppress("UNUSED_PARAMETER")
fun ErrorMessage(
    errorCode: String,
    type: String,
    animation: DialogStyle.DialogAnimation,
    title: String,
    dialogText: CharSequence?,
    primaryButtonText: String,
    isNeutralError: Boolean = false,
    primaryButtonAction: ((MainActivity) -> Unit)? = null,
    secondaryButtonText: String? = null,
    secondaryButtonAccessibilityText: String? = secondaryButtonText,
    secondaryButtonAction: ((MainActivity) -> Unit)? = null,
): ErrorMessage = Message(
    isPopUp = animation == DialogStyle.DialogAnimation.POP01 || animation == DialogStyle.DialogAnimation.POP02,
    type = animation,
    code = errorCode,
    category = type,
    title = title,
    body = dialogText,
    primaryButtonText = primaryButtonText,
    primaryButtonAction = primaryButtonAction,
    secondaryButtonText = secondaryButtonText,
    secondaryButtonAccessibilityText = secondaryButtonAccessibilityText,
    secondaryButtonAction = secondaryButtonAction,
)
