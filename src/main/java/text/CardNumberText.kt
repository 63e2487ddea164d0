package text

/**
 * The last four digits of a card number as the server sends it (masked, perhaps grouped with
 * spaces); fewer when it holds fewer digits.
 */
fun String.toLastFourDigits(): String = filter { it.isDigit() }.takeLast(4)

/**
 * A card number for display: masked groups followed by its last four digits.
 */
fun String.toCardMask(): String = "**** **** **** " + toLastFourDigits()
