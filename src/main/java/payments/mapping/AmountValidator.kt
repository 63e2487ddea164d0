/*
 * Checks a typed amount against an inclusive min–max range and returns the message to show, or
 * null when it is valid. A lone "." or text that does not parse counts as no amount entered.
 */
package payments.mapping

import javax.inject.Inject
import app.util2.formatCurrency

class AmountValidator @Inject constructor() : (String, Double, Double) -> String? {
    override fun invoke(
        input: String, min: Double, max: Double
    ): String? {
        val inputAmount = input.toDoubleOrNull()
        return when {
            input == "." || inputAmount == null ->
                "Enter an amount to continue."

            inputAmount < min ->
                "The amount needs to be at least ${min.formatCurrency()}"

            inputAmount > max ->
                "Please enter a valid amount between ${min.formatCurrency()} and ${max.formatCurrency()}."

            else ->
                null
        }
    }
}
