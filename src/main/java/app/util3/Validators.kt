/*
 * String predicates for form input, each compiling its Regex per call; Kotlin's matches requires
 * the whole string to match.
 */
package app.util3

fun String.isAlphabetic() =
    matches(Regex("^[a-zA-Z]+$"))

fun String.isAlphanumeric() =
    matches(Regex("^[a-zA-Z0-9 ]+$"))

/**
 * Empty text and a lone dot both pass; 12.5 passes, 1.234 does not.
 */
fun String.isDecimalAmount() =
    matches(Regex("^[0-9]*(\\.[0-9]{0,2})?$"))

fun String.isEmail() =
    matches(Regex("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))

fun String.isAlphanumericName() =
    matches(Regex("^[a-zA-Z0-9 &.'-]*$"))

fun String.isUkMobile() =
    matches(Regex("(07\\d{9}|\\+447\\d{9}|00447\\d{9})$"))

fun String.isPlateCode() =
    matches(Regex("^\\d{3}[a-zA-Z]{3}$"))

fun String.isUkPostcode() =
    matches(Regex("^[A-Za-z]{1,2}[0-9]{1,2}[A-Za-z]{0,1}[ ]*[0-9]{1}[A-Za-z]{2}$"))

fun String.isPhoneNumber() =
    matches(Regex("^[0]{1}?[0-9]{9,13}$"))

/**
 * Non-digits are dropped first, and at least one digit must remain or last throws. For 79927398713
 * the other digits sum to 67, plus check digit 3 gives 70, so it passes.
 */
fun String.isLuhnValid(): Boolean {
    val cardNumber = this.filter { it.isDigit() }
    val last = cardNumber.last().digitToInt()
    val otherNumbersSum = cardNumber
        .dropLast(1)
        .reversed()
        .mapIndexed { index, c ->
            val number = c.digitToInt()
            if (index % 2 == 0) {
                // Double the value at even positions (relative to check digit)
                val doubled = number * 2
                if (doubled > 9) doubled - 9 else doubled
            } else {
                number
            }
        }
        .sum()
    return (otherNumbersSum + last) % 10 == 0
}

/**
 * The backreference needs the first letter repeated at least once more: aaa passes, a and ab do
 * not.
 */
fun String.isRepeatedLetters() =
    this.matches(Regex("^([A-Za-z])\\1+$"))

/**
 * Only lowercase runs are found: cde gives false, ace true, and empty text false since every
 * string contains it.
 */
fun String.hasNoAlphabetSequence(): Boolean {
    return !"abcdefghijklmnopqrstuvwxyz".contains(this) &&
            !"zyxwvutsrqponmlkjihgfedcba".contains(this)
}
