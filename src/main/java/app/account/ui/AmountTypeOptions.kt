/*
 * Holds four fixed amount-type labels, read through the companion object without an instance.
 */
package app.account.ui

class AmountTypeOptions {
    companion object {
        val amountTypes = arrayOf("Tax Free", "Gross", "Net", "Partial")
    }
}
