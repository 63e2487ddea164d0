package ui.quickactions

/*
 * A regular expression to match up to two decimal places in a string
 */
val amountPattern = Regex("^[0-9]*(\\.[0-9]{0,2})?$")
