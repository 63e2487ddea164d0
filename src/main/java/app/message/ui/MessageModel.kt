/*
 * Immutable description of a dialog: optional texts, a required primary button, an optional
 * secondary button, a dismiss callback and a message type.
 */
package app.message.ui

/**
 * Each accessibility text defaults to the button text actually passed in.
 */
data class MessageModel(
    val title: String? = null,
    val body: String? = null,
    val bodyAccessibility: String? = null,
    val primaryButtonText: String,
    val primaryButtonAction: ()->Unit,
    val primaryButtonAccessibilityText: String = primaryButtonText,
    val secondaryButtonText: String? = null,
    val secondaryButtonAction: (()->Unit)? = null,
    val secondaryButtonAccessibilityText: String? = secondaryButtonText,
    val dismissDialog: ()->Unit,
    val messageType: MessageType
)
