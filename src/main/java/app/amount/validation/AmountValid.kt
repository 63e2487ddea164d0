/*
 * Stateless single instance of the sealed amount-validation result, carrying no data.
 */
package app.amount.validation

object AmountValid: AmountValidationResult()
