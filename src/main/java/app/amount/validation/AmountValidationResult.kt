/*
 * Sealed root type that AmountValid, InvalidAmountRange and LesserThanMinAmount extend.
 */
package app.amount.validation

sealed class AmountValidationResult
