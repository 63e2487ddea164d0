/*
 * Builds one shared welcome conversation setup with a greeting, a single start option and a
 * welcome message repeated every conversation.
 */
package app.fingerprint

import app.message.ConversationSettings
import app.message.MessageOption

val welcomeConversation = ConversationSettings(
    "Welcome to Acme's messaging service"
).apply {
    options = listOf(MessageOption("Click here to get started", ""))
    welcomeMessageFrequency = ConversationSettings.WelcomeMessageFrequency.EVERY_CONVERSATION
}
