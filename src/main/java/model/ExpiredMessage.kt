package model

/**
 * One expired secure message as the check-for-messages screen lists it: its title, its HTML body
 * and the tag shown as its badge (empty when the message has none).
 */
data class ExpiredMessage(
    val title: String?,
    val body: String?,
    val tag: String?,
) {
    val badge: String
        get() = tag.orEmpty()
}
