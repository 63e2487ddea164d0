package compose

/**
 * A line shown on an account tile or row (a balance, a sort code and number) with what a screen
 * reader says for it: the shown text itself unless a description is given.
 */
data class AccountBalance(
    val text: String,
    val description: String = text,
) {
    fun text(): String = text

    fun displayText(): String = text

    fun description(): String = description

    fun accessibilityLabel(): String = description
}
